// Stand-in for the server protocol (not part of this module): ikxd.apigateway.GetSuggestFriendsReq, a hand-written message in Wire's style.

package ikxd.apigateway;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * This stub keeps Object's equals and hashCode, whereas Wire-generated messages compare every
 * field, so two requests with the same coordinates, sex and limit are not equal; it also lacks the
 * generated constructor without unknownFields.
 */
public final class GetSuggestFriendsReq extends AndroidMessage<GetSuggestFriendsReq, GetSuggestFriendsReq.Builder> {
  public static final ProtoAdapter<GetSuggestFriendsReq> ADAPTER = ProtoAdapter.newMessageAdapter(GetSuggestFriendsReq.class);
  public static final android.os.Parcelable.Creator<GetSuggestFriendsReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float longitude;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float latitude;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long sex;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long limit;

  public GetSuggestFriendsReq(Float longitude, Float latitude, Long sex, Long limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.longitude = longitude;
    this.latitude = latitude;
    this.sex = sex;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.longitude = longitude;
    builder.latitude = latitude;
    builder.sex = sex;
    builder.limit = limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetSuggestFriendsReq, Builder> {
    public Float longitude;
    public Float latitude;
    public Long sex;
    public Long limit;

    public Builder() {
    }

    public Builder longitude(Float longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder latitude(Float latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder sex(Long sex) {
      this.sex = sex;
      return this;
    }

    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public GetSuggestFriendsReq build() {
      return new GetSuggestFriendsReq(longitude, latitude, sex, limit, super.buildUnknownFields());
    }
  }
}
