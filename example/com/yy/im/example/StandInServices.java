// The start's part of the host: hands the other modules' stand-in services (stubs/) to the service
// manager, signs in the data file's user, fills the profile, game and channel stand-ins from the
// server stand-in's data, puts the notice layer above the windows and registers the home module's
// handler for its discover-people view.
package com.yy.im.example;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.extlayer.ExtViewService;
import com.yy.appbase.extlayer.IExtViewService;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.kvomodule.module.PlatformPermissionModuleImpl;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.kvomodule.module.UserInfoModuleImpl;
import com.yy.appbase.service.DBService;
import com.yy.appbase.service.HonorService;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.ISocialMediaService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.SocialMediaService;
import com.yy.appbase.service.UserInfoService;
import com.yy.appbase.service.home.HomeService;
import com.yy.appbase.service.home.IHomeService;
import com.yy.appbase.recommend.base.DiscoverPeopleController;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.appbase.service.WebService;
import com.yy.appbase.service.YYUriService;
import com.yy.appbase.data.UserInfoBean;
import com.yy.framework.core.Environment;
import com.yy.hiyo.amongus.base.AmongUsService;
import com.yy.hiyo.amongus.base.IAmongUsService;
import com.yy.hiyo.bbs.base.service.IPostService;
import com.yy.hiyo.bbs.base.service.PostService;
import com.yy.hiyo.camera.base.DeviceCameraService;
import com.yy.hiyo.camera.base.ICameraService;
import com.yy.hiyo.channel.base.ChannelCenterService;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.RoomService;
import com.yy.hiyo.channel.base.bean.ChannelInfo;
import com.yy.hiyo.channel.base.bean.ChannelUser;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.GameAudioService;
import com.yy.hiyo.game.service.GameCenterService;
import com.yy.hiyo.game.service.GameInfoService;
import com.yy.hiyo.game.service.GameInviteService;
import com.yy.hiyo.game.service.GameOfficialMsgService;
import com.yy.hiyo.game.service.GameService;
import com.yy.hiyo.game.service.IGameAudioService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameInviteService;
import com.yy.hiyo.game.service.IGameOfficialMsgService;
import com.yy.hiyo.game.service.IGameService;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.LocalRelationService;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.hiyo.relation.base.blacklist.InMemoryBlacklistService;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.relation.base.friend.LocalFriendServices;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.LocalShareService;
import com.yy.hiyo.user.interest.IInterestLabelService;
import com.yy.hiyo.user.interest.LocalInterestLabelService;
import com.yy.hiyo.channel.base.service.BigFaceService;
import com.yy.hiyo.channel.base.service.IBigFaceService;
import com.yy.hiyo.voice.base.channelvoice.IKtvLiveServiceExtend;
import com.yy.hiyo.voice.base.channelvoice.KtvLiveServiceExtend;
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatService;
import com.yy.hiyo.voice.base.offlinevoice.VoiceChatService;
import com.yy.hiyo.voice.base.roomvoice.IRoomManagerService;
import com.yy.hiyo.voice.base.roomvoice.RoomManagerService;
import com.yy.hiyo.wallet.base.AdService;
import com.yy.hiyo.wallet.base.GiftService;
import com.yy.hiyo.wallet.base.IAdService;
import com.yy.hiyo.wallet.base.IGiftService;
import com.yy.location.LocationHelper;
import com.yy.location.LocationInfo;

import java.io.File;

/**
 * Only the static install is meant to be used; the private constructor keeps the class from being
 * instantiated.
 */
public final class StandInServices {
    private StandInServices() {
    }

    /**
     * Reads LocalServer.get() at once, so the server data must already be loaded before this runs.
     * Services are set as factories taking (e, m). Some return an object built and filled here:
     * users, games, channels and relations. Those hand every caller that same object. The others
     * construct a new object each time the factory is invoked.
     */
    public static void install(Environment env) {
        ServerData data = LocalServer.get().getData();
        // The signed-in uid is data.me, set together with the literal "US". Everything later
        // compares against that same uid: the location lookup, channel membership and the owner
        // role.
        AccountUtil.setAccount(data.me, 0, 0, "US");
        // the device is where the data puts the signed-in user, and has no position when it puts them nowhere
        ServerData.User self = LocalServer.get().getUser(data.me);
        // Both coordinates at zero count as unplaced. For example, lat 0 and lon 0 give null,
        // while lat 0 and lon 12.5 give a position. A uid missing from the user list also yields
        // null, because self is then null.
        boolean placed = self != null && (self.lat != 0 || self.lon != 0);
        LocationHelper.setLocationInfo(placed ? new LocationInfo(self.lat, self.lon) : null);
        // All registrations below go through this manager.
        IServiceManager sm = env.getServiceManager();

        // One UserInfoBean is built per data user. The hometown field is stored as the last-login
        // location, since the bean has no hometown setter used here.
        UserInfoService users = new UserInfoService();
        for (ServerData.User u : data.users) {
            UserInfoBean bean = new UserInfoBean();
            bean.setUid(u.uid);
            bean.setVid(u.vid);
            bean.setNick(u.nick);
            bean.setAvatar(u.avatar);
            bean.setSex(u.sex);
            bean.setBirthday(u.birthday);
            bean.setLastLoginLocation(u.hometown);
            users.putUserInfo(bean);
        }
        // Each game is built from only its gid, name and IM banner, and added with the flag true.
        GameInfoService games = new GameInfoService();
        for (ServerData.Game g : data.games) {
            games.addGameInfo(GameInfo.newBuilder().gid(g.gid).gname(g.name).singleGameIMBanner(g.banner).build(), true);
        }
        // The first member of a channel is taken as its owner. With no members the owner is 0, so
        // the get(0) call is never reached on an empty list.
        ChannelCenterService channels = new ChannelCenterService();
        for (ServerData.Channel c : data.channels) {
            channels.addChannel(new ChannelInfo(c.id, c.name, c.members.isEmpty() ? 0 : c.members.get(0)), null);
            // Only channels listing the signed-in uid are joined. Here get(0) cannot fail, because
            // contains(data.me) implies the list is non-empty.
            if (c.members.contains(data.me)) {
                MyJoinChannelItem item = new MyJoinChannelItem();
                item.cid = c.id;
                item.name = c.name;
                item.ownerUid = c.members.get(0);
                // The role value is 15 when the signed-in user is the first member and 1
                // otherwise. For example, members [7, 3] with me = 3 give owner 7 and role 1.
                item.myRoleData = new ChannelUser(data.me, item.ownerUid == data.me ? 15 : 1);
                channels.joinChannel(item);
            }
        }
        // A single relations object backs both IRelationService and the friend services built on
        // it, so both read and change the same state.
        LocalRelationService relations = new LocalRelationService();

        sm.setService(IDBService.class, (e, m) -> new DBService());
        sm.setService(IUserInfoService.class, (e, m) -> users);
        sm.setService(IWebService.class, (e, m) -> new WebService());
        sm.setService(IYYUriService.class, (e, m) -> new YYUriService());
        sm.setService(IHonorService.class, (e, m) -> new HonorService());
        // The layer is added after the activity's existing content. It therefore sits above the
        // window container as a later child of android.R.id.content. ExampleHost reads children
        // from index 1 onward to print what shows over the windows.
        FrameLayout noticeLayer = new FrameLayout(env.getContext());
        env.getActivity().addContentView(noticeLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sm.setService(IExtViewService.class, (e, m) -> new ExtViewService(noticeLayer));
        // HomeService takes the environment; ExampleHost later casts this service to HomeService
        // and calls showHome.
        sm.setService(IHomeService.class, (e, m) -> new HomeService(e));
        // SocialMediaService receives the manager itself. Right after, the controller registry is
        // looked up rather than set here, and GET_DISCOVER_PEOPLE_VIEW is tied to
        // DiscoverPeopleController through its constructor reference.
        sm.setService(ISocialMediaService.class, (e, m) -> new SocialMediaService(m));
        ((IControllerRegistryService) sm.getService(IControllerRegistryService.class)).registerController(
                new int[]{ImBaseMsgDef.GET_DISCOVER_PEOPLE_VIEW}, null, DiscoverPeopleController.class,
                DiscoverPeopleController::new);
        // Returns the shared relations object rather than a new one.
        sm.setService(IRelationService.class, (e, m) -> relations);
        // Wraps the same relations object, so friend changes land in the state that
        // IRelationService sees.
        sm.setService(IFriendServices.class, (e, m) -> new LocalFriendServices(relations));
        sm.setService(IBlacklistService.class, (e, m) -> new InMemoryBlacklistService());
        // Uses the context captured from env rather than the factory's own argument.
        sm.setService(IIntlShareService.class, (e, m) -> new LocalShareService(env.getContext()));
        // the image the user picks on the device (-Dexample.photo=PATH); none: the pick is cancelled
        String photo = System.getProperty("example.photo");
        // The property is read once, during install; the factory only wraps the captured path in a
        // File.
        sm.setService(ICameraService.class, (e, m) -> new DeviceCameraService(photo == null ? null : new File(photo)));
        sm.setService(IInterestLabelService.class, (e, m) -> new LocalInterestLabelService());
        // Returns the game object filled above, so every lookup sees the data games.
        sm.setService(IGameInfoService.class, (e, m) -> games);
        sm.setService(IGameService.class, (e, m) -> new GameService());
        sm.setService(IGameCenterService.class, (e, m) -> new GameCenterService());
        sm.setService(IGameInviteService.class, (e, m) -> new GameInviteService());
        sm.setService(IGameOfficialMsgService.class, (e, m) -> new GameOfficialMsgService());
        sm.setService(IGameAudioService.class, (e, m) -> new GameAudioService());
        // Returns the channel object that already holds the added and joined channels.
        sm.setService(IChannelCenterService.class, (e, m) -> channels);
        sm.setService(IRoomService.class, (e, m) -> new RoomService());
        sm.setService(IPostService.class, (e, m) -> new PostService());
        sm.setService(IAmongUsService.class, (e, m) -> new AmongUsService());
        sm.setService(IGiftService.class, (e, m) -> new GiftService());
        sm.setService(IAdService.class, (e, m) -> new AdService());
        sm.setService(IVoiceChatService.class, (e, m) -> new VoiceChatService());
        sm.setService(IKtvLiveServiceExtend.class, (e, m) -> new KtvLiveServiceExtend());
        sm.setService(IRoomManagerService.class, (e, m) -> new RoomManagerService());
        // Faces are copied from data.faces inside the factory, so each invocation builds and fills
        // a fresh BigFaceService.
        sm.setService(IBigFaceService.class, (e, m) -> {
            BigFaceService faces = new BigFaceService();
            data.faces.forEach(faces::addFace);
            return faces;
        });

        // The user-info module wraps the same users object the service returns, so both views
        // share one set of profiles. initEnv runs last, once both modules are registered.
        KvoModuleManager.registerModule(UserInfoModule.class, (UserInfoModule) new UserInfoModuleImpl(users));
        KvoModuleManager.registerModule(PlatformPermissionModule.class, (PlatformPermissionModule) new PlatformPermissionModuleImpl());
        KvoModuleManager.initEnv();
    }
}
