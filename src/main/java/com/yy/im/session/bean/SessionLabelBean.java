/*
 * Holder for a single public session label string.
 */
package com.yy.im.session.bean;

public class SessionLabelBean {

    public String label;

}
