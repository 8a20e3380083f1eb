/*
 * Empty report helper class with no fields or methods.
 */
package com.yy.im.report;

public class ChatReportHelper {}
