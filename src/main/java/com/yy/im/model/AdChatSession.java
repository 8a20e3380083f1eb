package com.yy.im.model;

import com.yy.appbase.service.IServiceManager;

/** The "-4" ad row of the chats list; its ad is loaded through the service manager's IAdService. */
public class AdChatSession extends ChatSession<AdSessionContent> {

    private IServiceManager serviceManager;

    public AdChatSession() {
        // Kind 5. It starts with an empty content, so the subtitle starts as "".
        super(5, new AdSessionContent());
    }

    @Override
    public void refresh() {
        setSessionId("-4");
        setChatType(1);
        // AdSessionContent turns null into "", so this subtitle is never null.
        setSubTitle(getLastMessage().getContent());
    }

    public IServiceManager getServiceManager() {
        return serviceManager;
    }

    public void setServiceManager(IServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /** New row text; the row is redrawn. */
    public void setContent(String content) {
        // The text is stored first, so a later refresh shows the same text. A null text becomes
        // "".
        getLastMessage().setContent(content);
        updateContent(getLastMessage().getContent());
    }
}
