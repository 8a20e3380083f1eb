// Stand-in for the server protocol (not part of this module): net.ihago.bbs.srv.mgr.GetUserPostInfoRes, a hand-written message in Wire's style.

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
public final class GetUserPostInfoRes extends AndroidMessage<GetUserPostInfoRes, GetUserPostInfoRes.Builder> {
  public static final ProtoAdapter<GetUserPostInfoRes> ADAPTER = ProtoAdapter.newMessageAdapter(GetUserPostInfoRes.class);
  public static final android.os.Parcelable.Creator<GetUserPostInfoRes> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "net.ihago.bbs.srv.mgr.PostInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final java.util.List<PostInfo> posts;

  @WireField(tag = 2, adapter = "common.Page#ADAPTER")
  public final common.Page page;

  public GetUserPostInfoRes(java.util.List<PostInfo> posts, common.Page page, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.posts = Internal.immutableCopyOf("posts", posts);
    this.page = page;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.posts = Internal.copyOf("posts", posts);
    builder.page = page;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetUserPostInfoRes, Builder> {
    public java.util.List<PostInfo> posts;
    public common.Page page;

    public Builder() {
      posts = Internal.newMutableList();
    }

    public Builder posts(java.util.List<PostInfo> posts) {
      Internal.checkElementsNotNull(posts);
      this.posts = posts;
      return this;
    }

    public Builder page(common.Page page) {
      this.page = page;
      return this;
    }

    @Override
    public GetUserPostInfoRes build() {
      return new GetUserPostInfoRes(posts, page, super.buildUnknownFields());
    }
  }
}
