/*
 * Drives the WhatsApp sticker panel in chat. When the entrance test returns NAB.A, it lazily
 * creates the StickerPanel. On the first show it builds the sticker pack and sends two
 * MsgDispatcher messages: one asks whether the pack is installed, and the other fetches the
 * sticker files. Those callbacks can return in either order, so both read checkState and
 * stickerList to put the install entry first (unknown or not installed) or last (installed).
 * Tapping a sticker forwards it to the StickerSelectListener; tapping the install entry serializes
 * the pack on a worker thread and sends an install request, guarded by the installing flag.
 */
package com.yy.im.module.room.sticker;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.mixmodule.base.whatsappsticker.StickerMsgDef;
import com.yy.hiyo.mixmodule.base.whatsappsticker.WhatsAppStickerCode;
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.CheckStickerData;
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.GetStickerData;
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.InstallStickerData;
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.Sticker;
import com.yy.hiyo.mixmodule.base.whatsappsticker.bean.StickerPack;
import com.yy.hiyo.mixmodule.base.whatsappsticker.callback.ICheckStickerStateCallback;
import com.yy.hiyo.mixmodule.base.whatsappsticker.callback.IGetResCallback;
import com.yy.hiyo.mixmodule.base.whatsappsticker.callback.IInstallStickerCallback;
import com.yy.im.R;
import com.yy.im.module.room.sticker.view.StickerPanel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: whatsApp sticker presenter
 */
public class WhatsAppStickerPresenter {
    private static final String TAG = "ImWhatsAppStickerPresenter";
    /**
     * Preference key for whether the entrance red dot is still due; an absent value reads as true,
     * so a fresh install shows the dot.
     */
    private static final String KEY_WHATS_APP_SHOW_TIP = "key_whatsApp_show_tip";

    private StickerPanel panel;
    private StickerSelectListener listener;

    /**
     * 是否是需要显示表情包功能入口
     */
    private boolean entranceEnabled;

    private StickerPack stickerPack;
    private List<StickerInfo> stickerList;

    //入口红点提示
    private boolean showRedPointTip = false;

    /**
     * Install check result: -1 until the first check callback arrives, and 0 when the pack is
     * installed (also set after a successful install). Any other value keeps the install entry at
     * the front of the list.
     */
    @WhatsAppStickerCode.CheckInstallStickerState
    private int checkState;

    public WhatsAppStickerPresenter(StickerSelectListener listener) {
        // shouldShowTip and getPanel bail out when this is off, and without a panel onPanelShow
        // does nothing.
        entranceEnabled = NAB.A.equals(NewABDefine.HAGO_ANDROID_IM_WHATSAPP_ENTRANCE.getTest());
        MLog.info(TAG, "isNeedShowStickerEntrance: %s  plane: %s",
                entranceEnabled, NewABDefine.HAGO_ANDROID_IM_WHATSAPP_ENTRANCE.getTest());
        //-1 表示还没检测
        checkState = -1;
        this.listener = listener;
    }

    public boolean shouldShowTip() {
        if (!entranceEnabled) {
            return false;
        }

        // The read value is cached in showRedPointTip, which hideRedPointTip relies on; if
        // shouldShowTip was never called, the cached false makes hiding a no-op.
        showRedPointTip = SharedPreferencesUtils.getDefaultPrf().getBoolean(KEY_WHATS_APP_SHOW_TIP, true);
        return showRedPointTip;
    }

    public void hideRedPointTip() {
        if (!showRedPointTip) {
            return;
        }
        showRedPointTip = false;
        MLog.info(TAG, "updateShowRedPointTips!!");
        // Once false is stored, the dot stays hidden on later launches as well.
        SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(KEY_WHATS_APP_SHOW_TIP, false).apply();
    }


    public StickerPanel getPanel(Context context) {
        if (!entranceEnabled) {
            return null;
        }

        // The panel is built once and reused, so a context passed in a later call is ignored.
        if (panel == null) {
            panel = new StickerPanel(context, this, itemClickListener);
        }
        return panel;
    }

    //回调中会调用 panel.onStickerDataUpdate 显示到实际的界面上
    public void onPanelShow() {
        if (panel == null) {
            MLog.error(TAG, "onPanelShow but panel is null!!!");
            return;
        }

        // stickerPack doubles as the run-once guard, so the install check and the resource fetch
        // are sent only on the first show; later shows only report the exposure event.
        if (stickerPack == null) {
            //获取StickerPack数据
            stickerPack = WhatsAppStickers.createStickerPack();

            //隐藏入口的红点提示
            hideRedPointTip();

            //检测是否安装了贴纸
            CheckStickerData data = new CheckStickerData(stickerPack.identifier, checkStateCallback);
            // The check payload carries the pack identifier and checkStateCallback, whose result
            // may arrive before or after the resource callback below.
            Message message = Message.obtain();
            message.what = StickerMsgDef.CHECK_WHATSAPP_STICKER_INSTALLED;
            message.obj = data;
            MsgDispatcher.getInstance().sendMessage(message);

            //获取贴纸资源,构建出panel面板显示的数据
            GetStickerData getData = new GetStickerData(stickerPack, getResCallback);
            Message getMessage = Message.obtain();
            getMessage.what = StickerMsgDef.GET_STICKER_RES;
            getMessage.obj = getData;
            MsgDispatcher.getInstance().sendMessage(getMessage);
        }
        // Reported on every show, the first one included.
        HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023799").put("function_id", "texture_show"));
    }

    private ICheckStickerStateCallback checkStateCallback = new ICheckStickerStateCallback() {
        /**
         * 安装贴纸判断
         */
        @Override
        public void checkWhatsAppStickerState(int state) {
            MLog.info(TAG, "checkWhatsAppStickerState state: %s", state);

            // Only the first result is kept; any later call is ignored, including one that arrives
            // after a successful install has already set checkState to 0.
            if (checkState != -1) {
                //只检测一次
                return;
            }

            // The branch below covers the case where the resource list arrived first and, with the
            // state still unknown, put the install entry at index 0. If the pack turns out
            // installed (0), the entry moves to the end; for example, [install, a, b] becomes [a,
            // b, install].
            checkState = state;

            //根据checkstate 的状态判断是不是需要展示入口安装按钮
            //只有已安装,并且数据已经有了才这么处理;
            if (!FP.empty(stickerList)
                    && panel != null
                    && checkState == 0
                    && stickerList.get(0).isInstallIcon) {
                //需要将icon移动到末尾
                StickerInfo icon = stickerList.remove(0);
                stickerList.add(icon);
                panel.setData(stickerList);

                MLog.info(TAG, "mCheckStickerStateCallback need move entrance to end");
            }
        }
    };

    /**
     * 获取贴纸资源结果,返回的是整个文件夹的path
     */
    private IGetResCallback getResCallback = new IGetResCallback() {
        @Override
        public void onCompleted(String path) {
            MLog.info(TAG, "mGetResCallback path: %s", path);
            //根据path构建出列表,通知面板刷新
            buildStickerList(path);
        }

        @Override
        public void onFailed() {
            MLog.info(TAG, "mGetResCallback onFailed!!!");
            // On failure the panel gets an empty list, so neither stickers nor the install entry
            // are shown.
            panel.setData(Collections.emptyList());
        }
    };

    /**
     * Rebuilds stickerList from scratch for the given folder. Each pack sticker whose file exists
     * at path/imageFile becomes an entry in pack order, and missing files are skipped. The install
     * entry then goes last only when checkState is 0; for -1 or any other state it goes first. For
     * example, 16 pack stickers with 14 files present and state -1 give 15 entries, with the
     * install entry at index 0.
     */
    private void buildStickerList(String path) {
        stickerList = new ArrayList<>();

        for (int i = 0; i < stickerPack.stickers.size(); i++) {
            Sticker sticker = stickerPack.stickers.get(i);
            String filePath = path + File.separator + sticker.imageFile;
            File file = new File(filePath);
            if (file.exists()) {
                //已经下载完成的,也就是这个webp文件存在
                StickerInfo info = new StickerInfo(filePath,
                        sticker.imageFile,
                        sticker.downloadUrl,
                        WhatsAppStickers.getStickerDescription(sticker.imageFile));
                stickerList.add(info);
            }
        }

        //添加安装入口
        StickerInfo icon = new StickerInfo(true);
        if (checkState != -1) {
            //check 那边已经有结果了
            if (checkState == 0) {
                stickerList.add(icon);
            } else {
                stickerList.add(0, icon);
            }
        } else {
            //check 那边还没结果
            stickerList.add(0, icon);
        }
        // Without a panel the list is still kept, and checkStateCallback or rotateStickerList can
        // push it out later.
        if (panel != null) {
            panel.setData(stickerList);
        }
    }

    //这个标记是为了同一时间只能搞一次安装表情资源的
    private boolean installing = false;

    /**
     * 表情面板 点击表情 item
     */
    private StickerItemClickListener itemClickListener = stickerInfo -> {

        MLog.info(TAG, "onItemClick info: %s", stickerInfo);

        // Ordinary stickers go straight to the listener; only the install entry continues below.
        if (!stickerInfo.isInstallIcon) {
            //回调选中的表情
            if (listener != null) {
                listener.onStickerSelected(stickerInfo);
            }
            return;
        }

        // Without a pack there is nothing to serialize, so the tap shows a failure toast and
        // reports a fail event.
        if (stickerPack == null) {
            MLog.info(TAG, "onItemClick mStickerPack is null!");
            ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.tips_add_whatsapp_sticker_failed, Toast.LENGTH_SHORT);
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023799").put("function_id", "texture_fail"));
            return;
        }

        // installing is cleared only inside the install callback, so any taps made while a request
        // is in flight are dropped.
        if (installing) {
            //过滤连续的点击
            MLog.debug(TAG, "onItemClick filter!!!");
            return;
        }

        installing = true;

        //在子线程序列化贴纸包
        YYTaskExecutor.execute(
                () -> {
                    // Serializing the whole pack to JSON runs off the UI thread, and
                    // installSticker is then called from that same worker thread.
                    String stickerPackJson = JsonParser.toJson(stickerPack);
                    installSticker(stickerPackJson);
                }
        );

        HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023799").put("function_id", "texture_down"));
    };

    /**
     * 安装贴纸
     */
    private void installSticker(String json) {
        // Maps the result code: 1 marks the pack installed and moves the install entry to the end;
        // 2 shows the not-installed toast; 7 only reports an event; any other code shows a failure
        // toast. installing is reset in every case, so the entry can be tapped again.
        IInstallStickerCallback installStickerCallback = code -> {
            MLog.info(TAG, "installStickerCallback code: %s", code);
            switch (code) {
                case 1:
                    //安装成功
                    checkState = 0;
                    rotateStickerList();
                    break;
                case 2:
                    //没安装whatsapp
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.tips_add_whatsapp_sticker_not_install, Toast.LENGTH_SHORT);
                    HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023799").put("function_id", "texture_nowhatsapp"));
                    break;
                case 7:
                    HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023799").put("function_id", "texture_back"));
                    break;
                default:
                    //其他结果都按失败处理
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.tips_add_whatsapp_sticker_failed, Toast.LENGTH_SHORT);
                    HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023799").put("function_id", "texture_fail"));
                    break;
            }
            installing = false;
        };
        InstallStickerData data = new InstallStickerData(json, installStickerCallback);
        Message message = Message.obtain();
        message.what = StickerMsgDef.ADD_WHATSAPP_STICKER_HANDLER;
        message.obj = data;
        MsgDispatcher.getInstance().sendMessage(message);
    }

    /**
     * Moves the first entry to the end unless the last entry is already the install entry, on the
     * basis that the install entry sits at index 0 whenever it is not last. For example, [install,
     * a, b] becomes [a, b, install], while [a, b, install] is left as is.
     */
    private void rotateStickerList() {
        if (FP.empty(stickerList)) {
            MLog.info(TAG, "modifyStickerListToInstall mStickerInfoList is empty");
            return;
        }
        StickerInfo lastSticker = stickerList.get(stickerList.size() - 1);
        if (lastSticker.isInstallIcon) {
            return;
        }

        StickerInfo first = stickerList.remove(0);
        stickerList.add(first);
        panel.setData(stickerList);
    }

    /**
     * 取消WhatsApp相关操作
     */
    public void cancelWhatsAppOp() {
        // Sends only the message code, with no payload or callback.
        MsgDispatcher.getInstance().sendMessage(StickerMsgDef.CANCEL_WHATS_APP_OP);
    }

}
