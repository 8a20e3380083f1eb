// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.mgr.GetNewPostsNoticeRes, a hand-written message in Wire's style.

package net.ihago.bbs.srv.mgr;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no field-comparing equals or hashCode, nor a
 * constructor without unknownFields.
 */
public final class GetNewPostsNoticeRes extends AndroidMessage<GetNewPostsNoticeRes, GetNewPostsNoticeRes.Builder> {
  public static final ProtoAdapter<GetNewPostsNoticeRes> ADAPTER = ProtoAdapter.newMessageAdapter(GetNewPostsNoticeRes.class);
  public static final android.os.Parcelable.Creator<GetNewPostsNoticeRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.bbs.srv.mgr.PostsNotice#ADAPTER")
  public final PostsNotice notice;

  public GetNewPostsNoticeRes(PostsNotice notice, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.notice = notice;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.notice = notice;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetNewPostsNoticeRes, Builder> {
    public PostsNotice notice;

    public Builder() {
    }

    public Builder notice(PostsNotice notice) {
      this.notice = notice;
      return this;
    }

    @Override
    public GetNewPostsNoticeRes build() {
      return new GetNewPostsNoticeRes(notice, super.buildUnknownFields());
    }
  }
}
