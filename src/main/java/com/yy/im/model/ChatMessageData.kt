package com.yy.im.model

/** The public screen's name for a chat message row: the same thing as ChatMessageItem. */
typealias ChatMessageData = ChatMessageItem
