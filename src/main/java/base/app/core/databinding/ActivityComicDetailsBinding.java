/*
 * Gives the comic details screen typed access to its views. inflate builds the layout's tree, adds
 * it to a parent only on request, looks up every child by id and passes the results positionally
 * into the constructor, which stores each one in a final field. getRoot returns the inflated
 * RelativeLayout. Nothing is looked up again after construction, so the fields keep whatever
 * inflate found.
 */
package base.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.shulin.tools.widget.tag.TagView;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.widget.ExpandTextView;

/** Binding of layout activity_comic_details. */
public final class ActivityComicDetailsBinding implements ViewBinding {
    /**
     * The inflated top view itself, not found by id. It stays private, and callers reach it
     * through getRoot.
     */
    private final RelativeLayout rootView;
    /**
     * rl is a separate RelativeLayout found by id inside the root, not the root itself.
     */
    public final RelativeLayout rl;
    public final LinearLayout llAd;
    public final TextView openVip;
    /**
     * flTopBlack and flTopWhite share a type, as do the three RecyclerViews below. Swapping any of
     * them in the constructor or in inflate compiles but binds the wrong view.
     */
    public final FrameLayout flTopBlack;
    public final FrameLayout flTopWhite;
    public final RecyclerView rvCatalog;
    public final RecyclerView rvComment;
    public final RecyclerView rvLike;
    public final ImageView ivTop;
    public final CardView cv;
    /**
     * Found by the id iv_back_detail, not iv_back, so a rename in the layout must follow that id.
     */
    public final ImageView ivBack;
    public final LinearLayout llCommentMore;
    public final ImageView ivDownload;
    public final ImageView ivMenu;
    public final TextView reminder;
    public final LinearLayout llCatalog;
    public final SpringLayout sl;
    public final View vTop;
    public final NestedScrollView scrollView;
    /**
     * v and vTop are declared as plain View, so any widget type under those ids fits without a
     * cast failure.
     */
    public final View v;
    /**
     * cl is a ConstraintLayout, while clChapter further down is a LinearLayout bound to cl_chapter
     * despite the shared prefix.
     */
    public final ConstraintLayout cl;
    public final LinearLayout llFollow;
    public final LinearLayout llMessage;
    public final LinearLayout llVip;
    public final TextView bShelf;
    public final TextView bRecord;
    public final EditText etComment;
    public final LinearLayout llInput;
    public final View vMask;
    public final TextView tvPublish;
    public final ImageView ivUpdate;
    public final FrameLayout flDetails;
    public final LinearLayout llBottom;
    public final ImageView ivCover;
    public final TextView tvTopName;
    public final TextView tvComicName;
    public final TextView tvAuthor;
    /**
     * tagView, sl and tvDescribe use custom widget classes. findViewById's result is cast to each
     * declared type, so a different widget under that id throws ClassCastException during inflate.
     */
    public final TagView tagView;
    public final TextView tvHeat;
    public final ExpandTextView tvDescribe;
    public final ImageView ivMore;
    public final TextView tvStatus;
    public final ImageView ivStatus;
    public final TextView tvUpdate;
    public final LinearLayout clChapter;
    public final LinearLayout llLike;
    public final ImageView ivShelf;
    public final LinearLayout llComment;
    public final LinearLayout llCommentNull;

    /**
     * The order of these fifty parameters is the contract with inflate: each argument there lands
     * in the parameter at the same position.
     */
    public ActivityComicDetailsBinding(RelativeLayout rootView, RelativeLayout rl, LinearLayout llAd, TextView openVip, FrameLayout flTopBlack, FrameLayout flTopWhite, RecyclerView rvCatalog, RecyclerView rvComment, RecyclerView rvLike, ImageView ivTop, CardView cv, ImageView ivBack, LinearLayout llCommentMore, ImageView ivDownload, ImageView ivMenu, TextView reminder, LinearLayout llCatalog, SpringLayout sl, View vTop, NestedScrollView scrollView, View v, ConstraintLayout cl, LinearLayout llFollow, LinearLayout llMessage, LinearLayout llVip, TextView bShelf, TextView bRecord, EditText etComment, LinearLayout llInput, View vMask, TextView tvPublish, ImageView ivUpdate, FrameLayout flDetails, LinearLayout llBottom, ImageView ivCover, TextView tvTopName, TextView tvComicName, TextView tvAuthor, TagView tagView, TextView tvHeat, ExpandTextView tvDescribe, ImageView ivMore, TextView tvStatus, ImageView ivStatus, TextView tvUpdate, LinearLayout clChapter, LinearLayout llLike, ImageView ivShelf, LinearLayout llComment, LinearLayout llCommentNull) {
        // Assignments only; no view is checked for null here.
        this.rootView = rootView;
        this.rl = rl;
        this.llAd = llAd;
        this.openVip = openVip;
        this.flTopBlack = flTopBlack;
        this.flTopWhite = flTopWhite;
        this.rvCatalog = rvCatalog;
        this.rvComment = rvComment;
        this.rvLike = rvLike;
        this.ivTop = ivTop;
        this.cv = cv;
        this.ivBack = ivBack;
        this.llCommentMore = llCommentMore;
        this.ivDownload = ivDownload;
        this.ivMenu = ivMenu;
        this.reminder = reminder;
        this.llCatalog = llCatalog;
        this.sl = sl;
        this.vTop = vTop;
        this.scrollView = scrollView;
        this.v = v;
        this.cl = cl;
        this.llFollow = llFollow;
        this.llMessage = llMessage;
        this.llVip = llVip;
        this.bShelf = bShelf;
        this.bRecord = bRecord;
        this.etComment = etComment;
        this.llInput = llInput;
        this.vMask = vMask;
        this.tvPublish = tvPublish;
        this.ivUpdate = ivUpdate;
        this.flDetails = flDetails;
        this.llBottom = llBottom;
        this.ivCover = ivCover;
        this.tvTopName = tvTopName;
        this.tvComicName = tvComicName;
        this.tvAuthor = tvAuthor;
        this.tagView = tagView;
        this.tvHeat = tvHeat;
        this.tvDescribe = tvDescribe;
        this.ivMore = ivMore;
        this.tvStatus = tvStatus;
        this.ivStatus = ivStatus;
        this.tvUpdate = tvUpdate;
        this.clChapter = clChapter;
        this.llLike = llLike;
        this.ivShelf = ivShelf;
        this.llComment = llComment;
        this.llCommentNull = llCommentNull;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a parent.
     */
    public static ActivityComicDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent with attach true throws at addView, so callers that attach must pass a parent.
     */
    public static ActivityComicDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Attaching is done separately after inflating with false. The parent then only shapes the
        // root's layout params, and the returned root is the layout's own top view.
        View root = inflater.inflate(R.layout.activity_comic_details, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // The cast to RelativeLayout fails if the layout's top element changes type. An id absent
        // from the layout leaves its field null instead of failing.
        return new ActivityComicDetailsBinding((RelativeLayout) root, root.findViewById(R.id.rl), root.findViewById(R.id.ll_ad), root.findViewById(R.id.open_vip), root.findViewById(R.id.fl_top_black), root.findViewById(R.id.fl_top_white), root.findViewById(R.id.rv_catalog), root.findViewById(R.id.rv_comment), root.findViewById(R.id.rv_like), root.findViewById(R.id.iv_top), root.findViewById(R.id.cv), root.findViewById(R.id.iv_back_detail), root.findViewById(R.id.ll_comment_more), root.findViewById(R.id.iv_download), root.findViewById(R.id.iv_menu), root.findViewById(R.id.reminder), root.findViewById(R.id.ll_catalog), root.findViewById(R.id.sl), root.findViewById(R.id.v_top), root.findViewById(R.id.scroll_view), root.findViewById(R.id.v), root.findViewById(R.id.cl), root.findViewById(R.id.ll_follow), root.findViewById(R.id.ll_message), root.findViewById(R.id.ll_vip), root.findViewById(R.id.b_shelf), root.findViewById(R.id.b_record), root.findViewById(R.id.et_comment), root.findViewById(R.id.ll_input), root.findViewById(R.id.v_mask), root.findViewById(R.id.tv_publish), root.findViewById(R.id.iv_update), root.findViewById(R.id.fl_details), root.findViewById(R.id.ll_bottom), root.findViewById(R.id.iv_cover), root.findViewById(R.id.tv_top_name), root.findViewById(R.id.tv_comic_name), root.findViewById(R.id.tv_author), root.findViewById(R.id.tag_view), root.findViewById(R.id.tv_heat), root.findViewById(R.id.tv_describe), root.findViewById(R.id.iv_more), root.findViewById(R.id.tv_status), root.findViewById(R.id.iv_status), root.findViewById(R.id.tv_update), root.findViewById(R.id.cl_chapter), root.findViewById(R.id.ll_like), root.findViewById(R.id.iv_shelf), root.findViewById(R.id.ll_comment), root.findViewById(R.id.ll_comment_null));
    }
}
