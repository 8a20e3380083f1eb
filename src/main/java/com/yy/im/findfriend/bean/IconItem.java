package com.yy.im.findfriend.bean;

/**
 * Description：icon元素，在IconRowView中显示的元素
 */

public class IconItem {
}
