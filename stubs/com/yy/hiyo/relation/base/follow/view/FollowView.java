// Stand-in for the app's relation module (not part of this module): the follow button. Bound to one uid, it shows the relation held
// by IRelationService and follows on click.
package com.yy.hiyo.relation.base.follow.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;

public class FollowView extends LinearLayout {
    protected final ImageView followImg;
    protected final TextView followTv;
    private RelationInfo relationInfo;
    private int ePath;
    private IFollowClickInterceptor clickInterceptor;
    private IFollowStatusListener statusListener;
    private IFollowPathListener pathListener;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        followImg = new ImageView(context);
        followTv = new TextView(context);
        addView(followImg, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(followTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> onFollowClick());
        updateFollowBtn(Relation.NONE);
    }

    public void bindFollowStatus(long uid, int ePath) {
        removeBinding();
        this.ePath = ePath;
        IRelationService service = ServiceManagerProxy.getService(IRelationService.class);
        if (service != null) {
            relationInfo = service.getRelationLocal(uid);
            Kvo.addKvoBinding(relationInfo, this, "onRelationChanged");
        }
        if (pathListener != null) {
            pathListener.updateFollowEPath(ePath);
        }
    }

    public void removeBinding() {
        if (relationInfo != null) {
            Kvo.removeKvoBinding(relationInfo, this, "onRelationChanged");
            relationInfo = null;
        }
    }

    @KvoMethodAnnotation(name = "relation", sourceClass = RelationInfo.class, thread = 1)
    public void onRelationChanged(KvoEventIntent intent) {
        RelationInfo info = intent.source();
        updateFollowBtn(info.getRelation());
        if (statusListener != null) {
            statusListener.updateFollowStatus(info, info.getRelation());
        }
    }

    protected void updateFollowBtn(Relation relation) {
        switch (relation) {
            case FRIEND:
                followTv.setText("Friends");
                break;
            case FOLLOW:
                followTv.setText("Following");
                break;
            case FANS:
                followTv.setText("Follow back");
                break;
            default:
                followTv.setText("Follow");
                break;
        }
    }

    private void onFollowClick() {
        if (relationInfo == null || relationInfo.isFollow()) {
            return;
        }
        if (clickInterceptor != null && clickInterceptor.interceptor(relationInfo)) {
            return;
        }
        IRelationService service = ServiceManagerProxy.getService(IRelationService.class);
        if (service != null) {
            service.requestFollow(relationInfo, ePath);
        }
    }

    public void setBoldStyle() {
        followTv.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setClickInterceptor(IFollowClickInterceptor interceptor) {
        this.clickInterceptor = interceptor;
    }

    public void setFollowStatusListener(IFollowStatusListener listener) {
        this.statusListener = listener;
    }

    public void setFollowEPathListener(IFollowPathListener listener) {
        this.pathListener = listener;
    }
}
