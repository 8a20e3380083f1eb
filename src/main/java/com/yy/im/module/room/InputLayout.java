/*
 * Builds the chat room's bottom input bar: a text field with photo, face, send, record and game
 * controls, plus an emoticon panel and a game panel that are attached as extra children below it.
 * Text edits, button clicks and tab selections are turned into calls on an InputActionCallback
 * supplied by the host, and many also send analytics events. The panelState field is shared by the
 * keyboard, emoticon and game paths, so each show or hide step first closes whatever another path
 * left open. The send and record buttons are only laid out once setActionCallback has been called,
 * because updateSendButton stores the mode but does nothing while no callback is set.
 */
package com.yy.im.module.room;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.yy.appbase.common.Callback;
import com.yy.appbase.service.IEmojiListCallback;
import com.yy.appbase.service.IFeatchEmojiListCallback;
import com.yy.appbase.ui.widget.edit.FixEditTextView;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.appbase.unifyconfig.config.EmoticonConfig;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.SystemServiceUtils;
import com.yy.hiyo.emotion.base.EmoticonContainerView;
import com.yy.hiyo.emotion.base.EmoticonHelper;
import com.yy.hiyo.emotion.base.EmoticonViewHandler;
import com.yy.hiyo.emotion.base.container.page.IPageSelectListener;
import com.yy.hiyo.emotion.base.container.page.PageEntity;
import com.yy.hiyo.emotion.base.container.page.PageViewInstantiateListener;
import com.yy.hiyo.emotion.base.container.widget.widget.EmoticonViewPager;
import com.yy.hiyo.emotion.base.customemoji.EmojiTabUICallback;
import com.yy.hiyo.emotion.base.emoji.EmojiEntity;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.emotion.base.gif.GifEventHandler;
import com.yy.hiyo.emotion.base.gif.GifViewDelegate;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.emotion.base.gif.widget.FastSearchGifPopupWindow;
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem;
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiTabCallback;
import com.yy.im.R;
import com.yy.im.module.room.data.InteractiveEmojiData;
import com.yy.im.module.room.game.BottomGameTab;
import com.yy.im.module.room.game.GameTabView;
import com.yy.im.module.room.sticker.view.StickerPanel;
import com.yy.im.module.room.utils.EmojiStatisReporter;
import com.yy.im.ui.widget.EmojiEmotionsView;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.List;

import net.ihago.im.srv.emoji.FavorItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InputLayout extends
    YYLinearLayout
    implements View.OnClickListener, View.OnTouchListener, EmoticonViewHandler.EmoticonHandlerCallback, EmoticonViewHandler.EmotionHandlerDelegate, EmojiTabUICallback, HotEmojiTabCallback {

    // =================== 回调接口 ===================
    public interface InputActionCallback {
        void sendText(String text);
        void onPhotoClick();
        void onInputFocused();
        void onInputAction();
        void sendEmojiSelect(InteractiveEmojiData emojiData);
        void sendGif(GifSet gif);
        void openEmojiEditPage2();
        void fetchEmojiList(boolean forceRefresh, IFeatchEmojiListCallback callback);
        void openAlbum(IEmojiListCallback callback);
        View createFacePage(Context context);
        void sendCustomEmoji(@NotNull FavorItem item);
        boolean isCustomEmojiEnabled();
        void onGameShow();
        StickerPanel createGameTab(Context context);
        void onGameHide();
        void setGameMode(boolean start);
        void sendHotEmoji(@NotNull HotEmojiItem item);
    }

    /**
     * Lets the host take over input events; a true return from either method stops the bar's own
     * handling of that click or touch.
     */
    public interface InputKeyListener {
        boolean onInterceptClick(int action);
        boolean onInterceptTouch(int action, MotionEvent event);
    }

    // =================== 常量 ===================
    private static final int PAGE_EMOJI = 0;
    private static final int PAGE_CUSTOM = 2;
    private static final int PAGE_GIF = 4;
    private static final int PAGE_INTERACTIVE = 5;
    private static final int PAGE_GAME = 7;
    private static final int PAGE_HOT = 3;
    private static final int PAGE_FACE = 1;

    // =================== 表情面板 ===================
    private EmoticonContainerView emoticonContainer;
    /**
     * Each tab's PageEntity is kept so that setupPageListener can recognise the selected tab by
     * reference equality.
     */
    private PageEntity emojiPage;
    private PageEntity customEmojiPage;
    private PageEntity hotEmojiPage;
    private PageEntity facePage;
    private PageEntity interactivePage;
    private PageEntity gamePage;
    private PageEntity gifPage;
    /**
     * Holds a PAGE_* code for the last recognised tab, not a position in the pager.
     */
    private int currentPageIndex = 0;
    /**
     * Length of the text just before the latest edit, written in beforeTextChanged and read in
     * afterTextChanged.
     */
    private int inputLength = 0;
    /**
     * Set through gifDelegate while the GIF search is open; isGifSearching reads it.
     */
    private boolean gifSearching = false;
    /**
     * Once cleared by removeInteractivePage it stays false, so addInteractivePage and
     * setupPageListener both skip the interactive tab after that.
     */
    private boolean interactiveEnabled = true;
    /**
     * Cleared for good by hideGameEntrance, after which updateGameIcon can never show the game
     * icon again.
     */
    private boolean gameIconVisible = true;

    // =================== 输入控件 ===================
    private ImageView faceButton;
    private ImageView photoButton;
    private FixEditTextView inputEditText;
    private ImageView sendButton;
    private View gameIcon;
    private RecycleImageView redPointView;
    private YYImageView recordIcon;
    private EmoticonViewHandler emoticonHandler;
    private FastSearchGifPopupWindow gifPopupWindow;

    // =================== 动画 ===================
    private Animation imageInAnimation;
    private Animation imageOutAnimation;
    private Animation sendInAnimation;
    private Animation sendOutAnimation;

    // =================== 状态 ===================
    private boolean recordMode = false;
    /**
     * Last mode passed to updateSendButton (true means the empty-text or voice side);
     * setActionCallback and setPanelMode replay it.
     */
    private boolean sendMode = false;
    private boolean sendRecordLayout = false;
    /**
     * -1 until setPanelMode is first called.
     */
    private int panelMode = -1;
    /**
     * 0 after the emoticon panel hides, 1 while it is shown, 2 while the game panel is shown, and
     * 3 once the keyboard path has run beforeInputShow.
     */
    private int panelState = 0;
    private InputActionCallback actionCallback;
    /**
     * Time of the last accepted photo click, used for the one-second debounce in onClick.
     */
    private long lastPhotoClickTime;
    private InputKeyListener keyListener;
    private View contentView;
    private IPageSelectListener pageSelectListener;

    // =================== 游戏面板 ===================
    private BottomGameTab bottomGameTab;
    private BottomGameTab.GameClickListener gameTabListener;

    // =================== GIF代理 ===================
    private GifViewDelegate gifDelegate = new GifViewDelegate() {
        @Override
        public void onGifSelected(@NotNull GifSet gif) {
            if (actionCallback != null) {
                actionCallback.sendGif(gif);
            }
        }

        @Override
        public void onGifSearchOpened(boolean isOpened) {
            gifSearching = isOpened;
        }
    };

    // =================== 公开方法 ===================
    public void setPageSelectListener(IPageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    public void setKeyListener(InputKeyListener listener) {
        this.keyListener = listener;
    }

    public InputLayout(Context context) {
        super(context);
        initViews(context);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the layout into this view and then wires it up; findViews must run before
     * bindListeners, because the listeners are attached to the views it looks up.
     */
    private void initViews(Context context) {
        inflate(context, getLayoutResId(), this);
        setOrientation(VERTICAL);
        findViews();
        bindListeners();
    }

    private int getLayoutResId() {
        return R.layout.layout_im_room_bottom_new;
    }

    /**
     * Looks up the child views, creates the emoticon handler bound to the text field, and builds
     * the quick GIF search popup that is anchored to the text field and content view.
     */
    private void findViews() {
        contentView = findViewById(R.id.content_view);
        faceButton = (ImageView) findViewById(R.id.iv_face);
        photoButton = (ImageView) findViewById(R.id.iv_photo);
        inputEditText = (FixEditTextView) findViewById(R.id.et_input);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        redPointView = (RecycleImageView) findViewById(R.id.iv_red_point);
        recordIcon = (YYImageView) findViewById(R.id.record_icon);

        redPointView.setVisibility(View.GONE);
        // sendRecordLayout is still false here, so this passes true; with no callback yet, it only
        // records sendMode = true for setActionCallback to apply later.
        updateSendButton(!sendRecordLayout);

        emoticonHandler = new EmoticonViewHandler(this);
        emoticonHandler.addEmoticonHandlerCallback(this);
        emoticonHandler.attachEditText(inputEditText, this);

        // An empty field starts with send disabled; the TextWatcher enables it on the first
        // character.
        if (FP.empty(inputEditText.getText())) {
            sendButton.setEnabled(false);
        }

        gifPopupWindow = new FastSearchGifPopupWindow(getContext(), inputEditText, contentView, gifDelegate);
        // Each popup event is only reported to analytics and does not change any state here.
        gifPopupWindow.setFastSearchListener(new FastSearchGifPopupWindow.FastSearchListener() {
            @Override
            public void onShow() {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20028823")
                    .put("scene_type", "1")
                    .put("function_id", "face_connect_show"));
            }
            @Override
            public void onScroll() {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20028823")
                    .put("scene_type", "1")
                    .put("function_id", "face_connect_slither"));
            }
            @Override
            public void onItemClickListener() {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20028823")
                    .put("scene_type", "1")
                    .put("function_id", "face_connect_face_click"));
            }
        });

        gameIcon = this.findViewById(R.id.mGameIcon);
    }

    public int getPanelState() {
        return panelState;
    }

    /**
     * The record icon can appear only when record mode is on and the field is on its empty side;
     * for example setRecordMode(true) with an empty field shows the record icon and hides send.
     */
    public void setRecordMode(boolean enabled) {
        recordMode = enabled;
        updateSendButton(enabled);
    }

    /**
     * Always stores the mode, even when it returns early, so a later setActionCallback can apply
     * it. Only the combination of recordMode and isVoiceMode swaps the send button for the record
     * icon; every other combination shows send.
     */
    private void updateSendButton(boolean isVoiceMode) {
        sendMode = isVoiceMode;
        if (actionCallback == null) return;

        if (recordMode && isVoiceMode) {
            sendButton.setVisibility(View.GONE);
            recordIcon.setVisibility(View.VISIBLE);
            if (actionCallback != null) {
                actionCallback.onGameShow();
            }
        } else {
            sendButton.setVisibility(View.VISIBLE);
            recordIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Both the caller's request and gameIconVisible must be true for the icon to show.
     */
    private void updateGameIcon(boolean show) {
        if (gameIcon == null) return;
        gameIcon.setVisibility(show && gameIconVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Mode 1 turns sendRecordLayout on and mode 0 turns it off; other values leave it as it is.
     * The button state is refreshed only on the first call or when the mode changes.
     */
    public void setPanelMode(int mode) {
        if (mode == 1) {
            sendRecordLayout = true;
        } else if (mode == 0) {
            sendRecordLayout = false;
        }
        if (panelMode == -1 || panelMode != mode) {
            panelMode = mode;
            updateSendButton(sendMode);
        }
    }

    /**
     * Returns the icon's on-screen visible bounds, or an empty Rect when the record icon is not
     * visible.
     */
    public Rect getRecordIconRect() {
        Rect rect = new Rect();
        if (recordIcon.getVisibility() == View.VISIBLE) {
            recordIcon.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    // =================== 表情面板 ===================

    private void addCustomEmojiPage() {
        if (actionCallback == null || !actionCallback.isCustomEmojiEnabled()) return;
        if (customEmojiPage == null) {
            customEmojiPage = EmoticonHelper.INSTANCE.buildCustomEmjioPageEntity(getContext(), this);
        }
        emoticonContainer.addPageEntity(customEmojiPage);
    }

    /**
     * Uses the same enabled check as addCustomEmojiPage, so whenever a hot page is added the
     * custom page it is inserted before already exists. A tab is added only when the response has
     * at least one item.
     */
    private void requestHotEmojiPage() {
        if (actionCallback==null || !actionCallback.isCustomEmojiEnabled()) return;
        EmoticonHelper.INSTANCE.requestHotEmoji(new Callback<List<HotEmojiItem>>() {
            @Override
            public void onResponse(List<HotEmojiItem> itemList) {
                if (!itemList.isEmpty()) {
                    addHotEmojiPage();
                }
            }
        });
    }

    /**
     * Runs when the hot emoji response arrives, after the other tabs may already be showing. If
     * the selected tab has a code above PAGE_HOT (GIF, interactive or game), the pager position is
     * moved up by one so the selection stays on the same tab after the insertion.
     */
    private void addHotEmojiPage() {
        if (hotEmojiPage == null) {
            hotEmojiPage = EmoticonHelper.INSTANCE.buildHotEmjioPageEntity(getContext(), this);
        }
        emoticonContainer.addPageEntityBefore(hotEmojiPage, customEmojiPage);
        if (currentPageIndex > 3) {
            emoticonContainer.setCurrentPagePosition(emoticonContainer.getCurrentPagePosition() + 1);
        }
    }

    /**
     * The tab shows the single view returned by createFacePage; if the host returns null, no face
     * tab is added.
     */
    private void addFacePage() {
        if (actionCallback == null) return;
        final View pageView = actionCallback.createFacePage(getContext());
        if (pageView == null) return;
        if (facePage == null) {
            facePage = new PageEntity.Builder()
                .tabIconDrawable(R.drawable.icon_tab_face)
                .viewInstantiateListener(new PageViewInstantiateListener() {
                    @Nullable
                    @Override
                    public View instantiateItem(@NotNull ViewGroup container, int position) {
                        return pageView;
                    }
                })
                .build();
        }
        emoticonContainer.addPageEntity(facePage);
    }

    private boolean isAnimationEnabled() {
        return false;
    }

    // =================== 监听绑定 ===================

    private void bindListeners() {
        photoButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);

        // Only changes that cross between empty and non-empty text do anything. For example, "" to
        // "a" gives inputLength 0 and length 1, which enables send and hides the game icon; "a" to
        // "" reverses that; "a" to "ab" does nothing.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputLength = s.length();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (inputLength <= 0 && s.length() > 0) {
                    sendButton.setEnabled(true);
                    updateSendButton(false);
                    updateGameIcon(false);
                    animateSendButton(true);
                } else if (inputLength > 0 && s.length() <= 0) {
                    animateSendButton(false);
                    sendButton.setEnabled(false);
                    updateSendButton(true);
                    updateGameIcon(true);
                }
            }
        });

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (actionCallback != null) {
                        actionCallback.onInputAction();
                    }
                }
            }
        });

        // Pasted text is taken from the first clipboard item and its emoji codes are turned into
        // an expression span before it goes into the field. It is inserted at a cursor strictly
        // inside the text; a cursor at the end, or a negative one, appends instead.
        inputEditText.setTextPasteCallback(new FixEditTextView.TextPasteCallback() {
            @Override
            public void onTextPaste() {
                int index = inputEditText.getSelectionStart();
                Editable editable = inputEditText.getEditableText();
                ClipData clip = SystemServiceUtils.getClipboardManager2(RuntimeContext.sApplicationContext)
                    .getPrimaryClip();
                if (clip != null && clip.getItemAt(0) != null && clip.getItemAt(0).getText() != null) {
                    String text = clip.getItemAt(0).getText().toString();
                    if (StringUtils.isEmpty(text)) return;
                    text = EmojiManager.INSTANCE.replaceSelfEmojiForCode(text);
                    SpannableString spannableString = EmojiManager.INSTANCE.getExpressionString(text);
                    if (index >= 0 && index < editable.length()) {
                        editable.insert(index, spannableString);
                    } else {
                        editable.append(spannableString);
                    }
                }
            }
        });

        if (gameIcon != null) {
            gameIcon.setOnClickListener(this);
        }
    }

    /**
     * Only touches on the text field are offered to keyListener, with the view id passed as the
     * action; returning false leaves the event to normal handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (v == inputEditText && keyListener != null) {
            if (keyListener.onInterceptTouch(v.getId(), event)) {
                return true;
            }
        }
        return false;
    }

    // =================== EmoticonHandlerCallback ===================

    public void initEmoticonPanel() {
        emoticonContainer = new EmoticonContainerView(this.getContext());
        ViewGroup.LayoutParams params = new LayoutParams(-1, -2);
        emoticonContainer.setLayoutParams(params);
        this.addView(emoticonContainer);

        this.emoticonHandler.setEmoticonView(emoticonContainer);

        this.initEmojiPages();
    }

    /**
     * Besides running showEmoticonPanel, it swaps the face button to its active image and records
     * state 1, which hideEmoticonPanelIfShown and hideGamePanel check.
     */
    public void onEmoticonPanelShow(View view) {
        this.showEmoticonPanel();
        if (!isAnimationEnabled()) {
            this.faceButton.setBackgroundResource(R.drawable.input_face_active);
        }
        panelState = 1;
    }

    public void onEmoticonPanelHide(View view) {
        if (!isAnimationEnabled()) {
            this.faceButton.setBackgroundResource(R.drawable.im_bottom_emoji_icon);
        }
        panelState = 0;
    }

    /**
     * Closes the game panel and the keyboard before the emoticon panel opens, so only one bottom
     * panel is in use at a time.
     */
    public void beforeEmoticonShow() {
        hideGamePanel();
        hideSoftKeyboard();
    }

    // =================== 显示/隐藏 ===================

    public void beforeInputShow() {
        hideGamePanel();
        hideEmoticonPanelIfShown();
        panelState = 3;
    }

    public void resetInputPanels() {
        hideSoftKeyboard();
        hideEmoticonPanelIfShown();
    }

    /**
     * Builds the tabs in this order: emoji, face, custom, then GIF when the unified config allows
     * it, then interactive. The hot tab is requested here but inserted before the custom tab when
     * its response arrives. The page set is refreshed once after all synchronous adds, and the
     * selection listener is attached last.
     */
    private void initEmojiPages() {
        emojiPage = EmoticonHelper.INSTANCE.buildEmojiPageEntity(getContext(),
            EmoticonHelper.INSTANCE.getDefaultEmojiViewDelegate(
                this.inputEditText,
                new EmoticonHelper.onEmojiSelectListener() {
                    @Override
                    public void onEmojiSelected(@NotNull EmojiEntity emojiEntity) {
                        if (emojiEntity != null) {
                            HiidoStatis.reportEvent(HiidoEvent.obtain()
                                .eventId("20028823")
                                .put("function_id", "emoticon_click")
                                .put("picture_send_enter", "2")
                                .put("emoticon_big_type", "1")
                                .put("emoticon_type", emojiEntity.getCode()));
                        }
                    }
                }
            ));
        emoticonContainer.addPageEntity(emojiPage);
        this.addFacePage();
        this.addCustomEmojiPage();
        this.requestHotEmojiPage();

        EmoticonConfig config = (EmoticonConfig) UnifyConfig.INSTANCE.getConfigData(BssCode.EMOTICON_CONFIG);
        if (config.isShowGifTab()) {
            // Three keyed analytics events are given to the GIF page so that its search screen can
            // report its own actions.
            GifEventHandler handler = new GifEventHandler();
            handler.addEvent(1, HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", "gif_lookup_back_click")
                .put("picture_send_enter", "2"));
            handler.addEvent(2, HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", "gif_lookup_clearup_click")
                .put("picture_send_enter", "2"));
            handler.addEvent(3, HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", "gif_lookup_click")
                .put("picture_send_enter", "2"));
            gifPage = EmoticonHelper.INSTANCE.buildGifPageEntity(getContext(), handler, gifDelegate);
            emoticonContainer.addPageEntity(gifPage);
        }
        this.addInteractivePage();
        this.onPagesReady();
        emoticonContainer.notifyPageSetChanged();
        this.setupPageListener();
    }

    /**
     * The tab's view is created in instantiateItem each time the container asks for it, and a
     * tapped interactive emoji is sent straight to the host.
     */
    private void addInteractivePage() {
        if (!interactiveEnabled) return;
        interactivePage = new PageEntity.Builder()
            .tabIconDrawable(R.drawable.im_emoji_emotion_interactive_tag)
            .viewInstantiateListener((container, position) -> {
                EmojiEmotionsView view = new EmojiEmotionsView(getContext(), inputEditText, 1);
                view.setOnEmojiClickListener(emoji -> {
                    if (actionCallback != null) {
                        actionCallback.sendEmojiSelect(emoji);
                    }
                });
                return view;
            })
            .build();
        emoticonContainer.addPageEntity(interactivePage);
    }

    private void onPagesReady() {
    }

    /**
     * Maps the selected tab back to a PAGE_* code by reference, notifies pageSelectListener and
     * reports the tab. A tab that matches none of the fields leaves currentPageIndex unchanged, so
     * the previous tab's number is reported again. It then chooses which tab opens first.
     */
    private void setupPageListener() {
        emoticonContainer.addEmoticonPageChangeListener(
            new EmoticonViewPager.OnEmoticonPageChangeListener() {
            @Override
            public void onPageEntitySelected(@NotNull PageEntity pageEntity, int position) {
                if (emojiPage != null && pageEntity == emojiPage) {
                    currentPageIndex = PAGE_EMOJI;
                } else if (interactivePage != null && pageEntity == interactivePage) {
                    currentPageIndex = PAGE_INTERACTIVE;
                } else if (customEmojiPage != null && pageEntity == customEmojiPage) {
                    EmojiStatisReporter.INSTANCE.reportFaceSaveTabClick();
                    currentPageIndex = PAGE_CUSTOM;
                } else if (gamePage != null && pageEntity == gamePage) {
                    // Selecting the game tab asks the host for a sticker panel and shows it when
                    // one is returned.
                    if (actionCallback != null && actionCallback.createGameTab(getContext()) != null) {
                        actionCallback.createGameTab(getContext()).show();
                    }
                    currentPageIndex = PAGE_GAME;
                } else if (hotEmojiPage != null && pageEntity == hotEmojiPage) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20028823")
                        .put("function_id", "channel_hot_enter_click"));
                    currentPageIndex = PAGE_HOT;
                } else if (facePage != null && pageEntity == facePage) {
                    currentPageIndex = PAGE_FACE;
                } else if (gifPage != null && pageEntity == gifPage) {
                    currentPageIndex = PAGE_GIF;
                }
                if (pageSelectListener != null) {
                    pageSelectListener.onSelectPage(pageEntity);
                }
                reportEmotionTab(mapTabPosition(currentPageIndex));
            }
        });

        // With the interactive tab enabled, a visible red point takes priority: the red point is
        // hidden and the game tab is opened if it exists. setRedPointVisible must therefore be
        // called before this runs for it to affect the first tab.
        if (interactiveEnabled) {
            if (this.redPointView.getVisibility() == View.VISIBLE) {
                if (this.gamePage != null) {
                    this.emoticonContainer.setCurrentPage(this.gamePage);
                    this.redPointView.setVisibility(View.GONE);
                } else {
                    this.redPointView.setVisibility(View.GONE);
                }
            } else {
                // the interactive tab is opened first only until it has been shown once
                boolean hasShownInteractive = SettingFlags.getBoolean("show_interactive_emotion", false);
                if (!hasShownInteractive) {
                    this.emoticonContainer.setCurrentPage(this.interactivePage);
                    SettingFlags.setBoolean("show_interactive_emotion", true);
                    reportEmotionTab(mapTabPosition(PAGE_INTERACTIVE));
                } else {
                    this.emoticonContainer.setCurrentPage(this.emojiPage);
                    reportEmotionTab(mapTabPosition(PAGE_EMOJI));
                }
            }
        } else {
            reportEmotionTab(mapTabPosition(PAGE_EMOJI));
            this.emoticonContainer.setCurrentPage(this.emojiPage);
        }
    }

    /**
     * Turns a PAGE_* code into the tab number sent to analytics; most codes map to the code plus
     * one, e.g. PAGE_GIF 4 becomes 5, PAGE_GAME maps to 7, and unknown codes map to 0.
     */
    private int mapTabPosition(int i) {
        switch (i) {
            case PAGE_EMOJI: return 1;
            case PAGE_FACE: return 2;
            case PAGE_CUSTOM: return 3;
            case PAGE_HOT: return 4;
            case PAGE_GIF: return 5;
            case PAGE_INTERACTIVE: return 6;
            case PAGE_GAME: return 7;
            default: return 0;
        }
    }

    private void reportEmotionTab(int tabType) {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("20023799")
            .put("function_id", "emotion_act")
            .put("emotion_tab_show", String.valueOf(tabType)));
    }

    // =================== 点击事件 ===================

    @Override
    public void onClick(View v) {
        // keyListener may consume any click by id before the default handling below.
        int id = v.getId();

        if (this.keyListener != null && this.keyListener.onInterceptClick(id)) {
            return;
        }

        // Sends the whole current text; the field is not cleared here.
        if (id == R.id.iv_send) {
            if (this.actionCallback != null) {
                this.actionCallback.sendText(this.inputEditText.getText().toString());
                this.actionCallback.onInputAction();
            }
        } else if (id == R.id.iv_photo) {
            // Photo clicks are debounced to one per second. For example, after an accepted click
            // at 5000 ms, a click at 5800 is ignored (a gap of 800) and one at 6100 is accepted (a
            // gap of 1100). The timestamp moves only on accepted clicks.
            long now = System.currentTimeMillis();
            if (now - lastPhotoClickTime > 1000L) {
                lastPhotoClickTime = now;
                if (this.actionCallback != null) {
                    this.actionCallback.onPhotoClick();
                    this.actionCallback.onInputAction();
                }
            }
        } else if (id == R.id.et_input) {
            if (actionCallback != null) {
                actionCallback.onInputFocused();
                actionCallback.onInputAction();
            }
        } else if (id == R.id.iv_face) {
            if (emoticonHandler != null) {
                emoticonHandler.onEmoticonBtnClicked();
            }
        } else if (id == R.id.mGameIcon) {
            toggleGamePanel();
        }
    }

    private void animateSendButton(final boolean isTextMode) {
        if (!isAnimationEnabled()) return;

        Animation exitAnim, enterAnim;
        if (isTextMode) {
            if (imageOutAnimation == null) {
                imageOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.im_img_btn_exit);
            }
            exitAnim = imageOutAnimation;
            if (sendOutAnimation == null) {
                sendOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.im_send_btn_enter);
            }
            enterAnim = sendOutAnimation;
        } else {
            if (imageInAnimation == null) {
                imageInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.im_img_btn_enter);
            }
            exitAnim = imageInAnimation;
            if (sendInAnimation == null) {
                sendInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.im_send_btn_exit);
            }
            enterAnim = sendInAnimation;
        }

        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                photoButton.setVisibility(isTextMode ? View.GONE : View.VISIBLE);
            }
            public void onAnimationRepeat(Animation animation) {
            }
        });

        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                sendButton.setVisibility(isTextMode ? View.VISIBLE : View.GONE);
            }
            public void onAnimationRepeat(Animation animation) {
            }
        });

        photoButton.setVisibility(View.VISIBLE);
        photoButton.startAnimation(exitAnim);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.startAnimation(enterAnim);
    }

    // =================== 公开API ===================

    public EmoticonViewHandler getEmoticonHandler() {
        return this.emoticonHandler;
    }

    /**
     * Clears the flag first, so a later initEmojiPages leaves the tab out even when the container
     * does not exist yet; if the container already exists, the tab is removed and the pages are
     * refreshed.
     */
    public void removeInteractivePage() {
        interactiveEnabled = false;
        if (this.emoticonContainer != null) {
            this.emoticonContainer.removePageEntity(this.interactivePage);
            this.emoticonContainer.notifyPageSetChanged();
        }
    }

    public boolean isGifSearching() {
        return gifSearching;
    }

    public void onInputFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            showEmoticonPanel();
        } else if (this.inputEditText.getText().length() > 0) {
            showImageButton();
        }
    }

    private void showImageButton() {
        if (isAnimationEnabled() && photoButton != null) {
            if (photoButton.getVisibility() != View.VISIBLE) {
                photoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the cursor after the new text; text must not be null, because its length is read.
     */
    public void setInputText(CharSequence text) {
        inputEditText.setText(text);
        inputEditText.setSelection(text.length());
    }

    /**
     * Replays the stored send mode so that the send and record button visibility is applied now
     * that a callback is present.
     */
    public void setActionCallback(InputActionCallback callback) {
        actionCallback = callback;
        updateSendButton(sendMode);
    }

    public void setRedPointVisible(boolean visible) {
        if (redPointView != null) {
            if (visible) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
    }

    public void showEmoticonPanel() {
        if (isAnimationEnabled()) {
        }
    }

    /**
     * Hides the icon and clears gameIconVisible, so later text changes cannot bring it back.
     */
    public void hideGameEntrance() {
        if (gameIcon != null) {
            gameIconVisible = false;
            gameIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null only when the text field was not found.
     */
    public String getInputText() {
        if (inputEditText != null) {
            return inputEditText.getText().toString();
        }
        return null;
    }

    public void openEmojiEditPage() {
        if (actionCallback != null) {
            actionCallback.openEmojiEditPage2();
        }
    }

    public void fetchAllEmoji(boolean forceRefresh, @NotNull IFeatchEmojiListCallback callback) {
        if (actionCallback != null) {
            actionCallback.fetchEmojiList(forceRefresh, callback);
        }
    }

    public void openHagoAlbum(@NotNull IEmojiListCallback callback) {
        if (actionCallback != null) {
            actionCallback.openAlbum(callback);
        }
    }

    public void clickCustomEmojiItem(@NotNull FavorItem item) {
        if (actionCallback != null) {
            actionCallback.sendCustomEmoji(item);
        }
    }

    // =================== 游戏面板 ===================

    private void toggleGamePanel() {
        if (actionCallback != null) {
            if (this.panelState == 2) actionCallback.onGameHide(); else actionCallback.onGameShow();
        }
        if (this.panelState == 2) {
            hideGamePanel();
        } else {
            showGamePanel();
        }
    }

    /**
     * Hides the game tab if it was created and always turns game mode off on the host.
     */
    public void hideGamePanel() {
        if (bottomGameTab != null) {
            bottomGameTab.setVisibility(View.GONE);
        }
        // An open emoticon panel (state 1) stays recorded; hideEmoticonPanelIfShown closes it.
        if (this.panelState != 1) {
            this.panelState = 0;
        }
        if (actionCallback != null) {
            actionCallback.setGameMode(false);
        }
    }

    /**
     * Closes the keyboard and emoticon panel first, then shows the game tab. The tab is created on
     * first use and added once with a height of 256 dp. The listener is reapplied on every show,
     * so a listener set with setGameTabListener takes effect the next time the panel is shown.
     */
    public void showGamePanel() {
        resetInputPanels();

        if (bottomGameTab == null) {
            bottomGameTab = new BottomGameTab(getContext());
        }
        bottomGameTab.setClickListener(gameTabListener);
        if (bottomGameTab.getParent() == null) {
            ViewGroup.LayoutParams params = new LayoutParams(-1, ResolutionUtils.dip2Px(256.0f));
            addView(bottomGameTab, params);
        }
        bottomGameTab.setVisibility(View.VISIBLE);
        // Set after resetInputPanels, so the game state replaces whatever the emoticon hide left
        // behind.
        panelState = 2;

        if (actionCallback != null) {
            actionCallback.setGameMode(true);
        }
        bottomGameTab.reportCurrentVisible();
    }

    public void showEmoticonPanelAndHideKeyboard() {
        beforeEmoticonShow();
        emoticonHandler.showEmoticonView();
    }

    /**
     * Reuses the face button's handler, so it is only called while state is 1; otherwise it would
     * act on a panel that is already closed.
     */
    public void hideEmoticonPanelIfShown() {
        if (panelState == 1) {
            emoticonHandler.onEmoticonBtnClicked();
        }
    }

    public void hideSoftKeyboard() {
        emoticonHandler.hideSoftKeyboard();
    }

    /**
     * beforeInputShow must run first so that the game and emoticon panels are closed before the
     * keyboard opens.
     */
    public void showSoftKeyboard() {
        beforeInputShow();
        emoticonHandler.showSoftKeyboard();
    }

    /**
     * Based on the game tab's view visibility, not on panelState.
     */
    public boolean isGamePanelShown() {
        return bottomGameTab != null && bottomGameTab.getVisibility() == View.VISIBLE;
    }

    public void setGameTabListener(BottomGameTab.GameClickListener listener) {
        gameTabListener = listener;
    }

    /**
     * Null until showGamePanel has created the tab.
     */
    public GameTabView getGameTab() {
        return bottomGameTab;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * The hot emoji is sent and reported only when a host callback is set.
     */
    public void clickEmojiItem(@NotNull HotEmojiItem item) {
        if (actionCallback != null) {
            actionCallback.sendHotEmoji(item);
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", "channel_hot_emotion_click")
                .put("message_sence", "1")
                .put("emotion_url", item.url));
        }
    }
}
