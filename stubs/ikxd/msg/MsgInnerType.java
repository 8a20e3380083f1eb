// Stand-in for the server protocol (not part of this module): ikxd.msg.MsgInnerType, a hand-written enum in Wire's style.

package ikxd.msg;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MsgInnerType implements WireEnum {
  kMsgInnerNone(0),
  kMsgInnerTxt(1),
  kMsgInnerEm(2),
  kMsgInnerPic(3),
  kMsgInnerGif(4),
  kMsgInnerBigEmoji(5),
  kMsgInnerVoice(6),
  kMsgInnerIMTxtPic(7),
  kMsgInnerIndependentGameInvite(8),
  kMsgInnerPK(9),
  kMsgInnerAcceptPk(10),
  kMsgInnerRejectPk(11),
  kMsgInnerCancelPk(12),
  kMsgInnerGLike(13),
  kMsgInnerBBSLike(14),
  kMsgInnerRechargeGift(15),
  kMsgInnerPlaceholdMin(1000),
  kMsgInnerPlaceholdMax(1999);

  public static final ProtoAdapter<MsgInnerType> ADAPTER = ProtoAdapter.newEnumAdapter(MsgInnerType.class);

  private final int value;

  MsgInnerType(int value) {
    this.value = value;
  }

  /** The constant with this value, or null. */
  public static MsgInnerType fromValue(int value) {
    for (MsgInnerType e : values()) {
      if (e.value == value) {
        return e;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
