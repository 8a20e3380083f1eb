// Stand-in for the server protocol (not part of this module): ikxd.apigateway.ApiGateway, a hand-written message in Wire's style.

package ikxd.apigateway;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Unlike a Wire-generated message, this stub does not override equals and hashCode, so two
 * ApiGateway messages with the same header, uri and payloads compare by identity only; it also has
 * no constructor that omits unknownFields.
 */
public final class ApiGateway extends AndroidMessage<ApiGateway, ApiGateway.Builder> {
  public static final ProtoAdapter<ApiGateway> ADAPTER = ProtoAdapter.newMessageAdapter(ApiGateway.class);
  public static final android.os.Parcelable.Creator<ApiGateway> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "common.Header#ADAPTER")
  public final common.Header header;

  @WireField(tag = 2, adapter = "ikxd.apigateway.Uri#ADAPTER")
  public final Uri uri;

  @WireField(tag = 3, adapter = "ikxd.apigateway.GetSuggestFriendsReq#ADAPTER")
  public final GetSuggestFriendsReq get_suggest_friends_req;

  @WireField(tag = 4, adapter = "ikxd.apigateway.GetSuggestFriendsRes#ADAPTER")
  public final GetSuggestFriendsRes get_suggest_friends_res;

  public ApiGateway(common.Header header, Uri uri, GetSuggestFriendsReq get_suggest_friends_req, GetSuggestFriendsRes get_suggest_friends_res, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.header = header;
    this.uri = uri;
    this.get_suggest_friends_req = get_suggest_friends_req;
    this.get_suggest_friends_res = get_suggest_friends_res;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.header = header;
    builder.uri = uri;
    builder.get_suggest_friends_req = get_suggest_friends_req;
    builder.get_suggest_friends_res = get_suggest_friends_res;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ApiGateway, Builder> {
    public common.Header header;
    public Uri uri;
    public GetSuggestFriendsReq get_suggest_friends_req;
    public GetSuggestFriendsRes get_suggest_friends_res;

    public Builder() {
    }

    public Builder header(common.Header header) {
      this.header = header;
      return this;
    }

    public Builder uri(Uri uri) {
      this.uri = uri;
      return this;
    }

    public Builder get_suggest_friends_req(GetSuggestFriendsReq get_suggest_friends_req) {
      this.get_suggest_friends_req = get_suggest_friends_req;
      return this;
    }

    public Builder get_suggest_friends_res(GetSuggestFriendsRes get_suggest_friends_res) {
      this.get_suggest_friends_res = get_suggest_friends_res;
      return this;
    }

    @Override
    public ApiGateway build() {
      return new ApiGateway(header, uri, get_suggest_friends_req, get_suggest_friends_res, super.buildUnknownFields());
    }
  }
}
