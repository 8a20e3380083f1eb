/*
 * Declares the IM module's downloadable SVGA resources as static DResource entries and registers
 * one ImResources instance with DRSet when the class initializes. getAllRes builds an unmodifiable
 * list of all nine entries, sorted by priority, once and lazily, using double-checked locking on a
 * volatile field.
 */
package com.yy.im;

import com.yy.hiyo.dyres.inner.DRSet;
import com.yy.hiyo.dyres.inner.DResource;
import com.yy.hiyo.dyres.inner.IDR;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ImResources implements IDR {

  /**
   * Volatile so that a thread reading a non-null value also sees the list fully built by another
   * thread.
   */
  private static volatile List<DResource> allResList;
  private static final Object resListLock;
  public static final DResource faceSvga;
  public static final DResource imEmojiFullCry;
  public static final DResource imEmojiFullHeart;
  public static final DResource imEmojiFullSmile;
  public static final DResource imInteractiveEmojiCry;
  public static final DResource imInteractiveEmojiHeart;
  public static final DResource imInteractiveEmojiSmile;
  public static final DResource imPostLike;
  public static final DResource redLoadingBubble;

  private ImResources() {
  }

  /**
   * Matches the module id passed as the first argument to every resource below.
   */
  public String moduleId() {
    return "im";
  }

  public List<DResource> getAllRes() {
    List<DResource> reList = allResList;
    // The fast path reads without locking. Inside the lock the field is read again, because
    // another thread may have built the list in the meantime.
    if (reList == null) {
      synchronized (ImResources.resListLock) {
        reList = ImResources.allResList;
        if (ImResources.allResList == null) {
          DResource[] reArray = {ImResources.faceSvga, ImResources.imEmojiFullCry, ImResources.imEmojiFullHeart, ImResources.imEmojiFullSmile, ImResources.imInteractiveEmojiCry, ImResources.imInteractiveEmojiHeart, ImResources.imInteractiveEmojiSmile, ImResources.imPostLike, ImResources.redLoadingBubble};
          // Arrays.asList gives a fixed-size view of the array, which still allows the in-place
          // sort below.
          reList = Arrays.asList(reArray);
          // Sorts by ascending priority. Collections.sort is stable, so entries with equal
          // priority keep the order declared in reArray.
          Collections.sort(reList, (Comparator) (new Comparator() {
            public int compareByPriority(DResource o1, DResource o2) {
              return o1.getPriority() < o2.getPriority() ? -1 : (o1.getPriority() == o2.getPriority() ? 0 : 1);
            }

            @Override
            public int compare(Object first, Object second) {
              return this.compareByPriority((DResource)first, (DResource)second);
            }
          }));
          ImResources.allResList = Collections.unmodifiableList(reList);
        }

        reList = ImResources.allResList;
      }
    }

    return reList;
  }

  // 初始化
  static{
    // Each entry takes the module id, a file name, an identifier string that is repeated as a path
    // segment of the download URL, the URL itself, and two zero values.
    faceSvga = new DResource("im", "face.svga", "bef7479bae5a62d594d698a3de15b9bf", "https://cdn.example/ctest/bef7479bae5a62d594d698a3de15b9bf/face.svga", 0, 0L);
    imEmojiFullCry = new DResource("im", "im_emoji_full_cry.svga", "9c9944cd1181784ed889637c2fbafd0e", "https://cdn.example/ctest/9c9944cd1181784ed889637c2fbafd0e/im_emoji_full_cry.svga", 0, 0L);
    imEmojiFullHeart = new DResource("im", "im_emoji_full_heart.svga", "367a68db8b7c4222fb2b2ddb9bdd72ef", "https://cdn.example/ctest/367a68db8b7c4222fb2b2ddb9bdd72ef/im_emoji_full_heart.svga", 0, 0L);
    imEmojiFullSmile = new DResource("im", "im_emoji_full_smile.svga", "fde26b8b0e424de3b459634a4401cc52", "https://cdn.example/ctest/fde26b8b0e424de3b459634a4401cc52/im_emoji_full_smile.svga", 0, 0L);
    imInteractiveEmojiCry = new DResource("im", "im_interactive_emoji_cry.svga", "81f9fd3d2ea8cb7481d72ba18c3d8731", "https://cdn.example/ctest/81f9fd3d2ea8cb7481d72ba18c3d8731/im_interactive_emoji_cry.svga", 0, 0L);
    imInteractiveEmojiHeart = new DResource("im", "im_interactive_emoji_heart.svga", "6e6064e26bf00780ec39ea727be214d1", "https://cdn.example/ctest/6e6064e26bf00780ec39ea727be214d1/im_interactive_emoji_heart.svga", 0, 0L);
    imInteractiveEmojiSmile = new DResource("im", "im_interactive_emoji_smile.svga", "945b996fdfe6e05845a9d4a62ea0d151", "https://cdn.example/ctest/945b996fdfe6e05845a9d4a62ea0d151/im_interactive_emoji_smile.svga", 0, 0L);
    imPostLike = new DResource("im", "im_post_like.svga", "7b2e6238a85f2afce1051491feaacc64", "https://cdn.example/ctest/7b2e6238a85f2afce1051491feaacc64/im_post_like.svga", 0, 0L);
    redLoadingBubble = new DResource("im", "red_loading_bubble.svga", "fcd9845f3750ebe0ba3d03275a0ae4b1", "https://cdn.example/ctest/fcd9845f3750ebe0ba3d03275a0ae4b1/red_loading_bubble.svga", 0, 0L);
    // The lock must be assigned before DRSet.init, because if getAllRes ran during registration,
    // synchronizing on a still-null lock would throw NullPointerException.
    resListLock = new Object();
    DRSet.INSTANCE.init(new ImResources());
  }
}
