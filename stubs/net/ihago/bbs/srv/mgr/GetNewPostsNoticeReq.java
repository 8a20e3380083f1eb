// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.mgr.GetNewPostsNoticeReq, a hand-written message in Wire's style.

package net.ihago.bbs.srv.mgr;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this declares no equals or hashCode and no constructor without
 * unknownFields.
 */
public final class GetNewPostsNoticeReq extends AndroidMessage<GetNewPostsNoticeReq, GetNewPostsNoticeReq.Builder> {
  public static final ProtoAdapter<GetNewPostsNoticeReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetNewPostsNoticeReq.class);
  public static final android.os.Parcelable.Creator<GetNewPostsNoticeReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  public GetNewPostsNoticeReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetNewPostsNoticeReq, Builder> {

    public Builder() {
    }

    @Override
    public GetNewPostsNoticeReq build() {
      return new GetNewPostsNoticeReq(super.buildUnknownFields());
    }
  }
}
