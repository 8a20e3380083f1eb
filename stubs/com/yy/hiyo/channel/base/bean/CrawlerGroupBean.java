// Stand-in for the app's channel module (not part of this module): a recommended group.
package com.yy.hiyo.channel.base.bean;

public class CrawlerGroupBean {
    public String cid = "";
    public String name = "";
}
