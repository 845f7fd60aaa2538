/*
 * Inflates the shelf-collection layout and binds its views into a FragmentShelfCollectionBinding.
 * The fragment reaches it as a one-argument Kotlin function over LayoutInflater, through the
 * shared INSTANCE that its getBindingInflater returns. invoke looks up each required child view in
 * a fixed order and continues only while every lookup succeeds. The first view that is missing
 * stops the build with a NullPointerException naming that view's resource. Adding a view to the
 * binding means adding one more lookup step to the chain and passing the result to the constructor
 * in the same position.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import com.shulin.tools.widget.banner.Banner;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.shulin.tools.widget.nestedscrolling.SpringScrollView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.telvetec.breas.databinding.FragmentShelfCollectionBinding;

/**
 * Kotlin function reference of arity one, so callers can invoke it like
 * FragmentShelfCollectionBinding.inflate(inflater) without holding a reflective handle.
 */
public final class ShelfCollectionFragmentV3$1 extends FunctionReferenceImpl implements Function1 {
    /**
     * One stateless instance is enough, because invoke keeps nothing between calls; the fragment's
     * bindingInflater field points here.
     */
    public static final ShelfCollectionFragmentV3$1 INSTANCE = new ShelfCollectionFragmentV3$1();

    /**
     * Builds the binding in three steps: inflate the root, find every child by ID in sequence, and
     * pass them all to the binding constructor in that same order. The argument must be a
     * LayoutInflater, or the cast on the next line throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        LayoutInflater inflater = (LayoutInflater) o;
        // Inflates with no parent and attachToRoot false, so the caller decides where the root
        // view is placed.
        View view = inflater.inflate(2131427493, null, false);
        // id always holds the ID of the lookup being tried, so once a lookup returns null it names
        // exactly the view that failed. For example, if the third lookup fails, id still holds
        // that third ID when control falls through to the throw.
        int id = 2131230810;
        Banner bAd = (Banner) view.findViewById(2131230810);
        // Each nested check guards the next lookup, so a null result skips every later lookup and
        // drops straight to the throw at the bottom.
        if (bAd != null) {
            id = 2131230811;
            Banner bAdNull = (Banner) view.findViewById(2131230811);
            if (bAdNull != null) {
                id = 2131230935;
                CardView cvAd = (CardView) view.findViewById(2131230935);
                if (cvAd != null) {
                    id = 2131230936;
                    CardView cvAdNull = (CardView) view.findViewById(2131230936);
                    if (cvAdNull != null) {
                        id = 2131230946;
                        ImageView firstImage = (ImageView) view.findViewById(2131230946);
                        if (firstImage != null) {
                            id = 2131231070;
                            ImageView secondImage = (ImageView) view.findViewById(2131231070);
                            if (secondImage != null) {
                                id = 2131231106;
                                ImageView thirdImage = (ImageView) view.findViewById(2131231106);
                                if (thirdImage != null) {
                                    id = 2131231781;
                                    LinearLayout firstLayout = (LinearLayout) view.findViewById(2131231781);
                                    if (firstLayout != null) {
                                        id = 2131231782;
                                        LinearLayout secondLayout = (LinearLayout) view.findViewById(2131231782);
                                        if (secondLayout != null) {
                                            id = 2131231802;
                                            LinearLayout thirdLayout = (LinearLayout) view.findViewById(2131231802);
                                            if (thirdLayout != null) {
                                                id = 2131231817;
                                                LinearLayout fourthLayout = (LinearLayout) view.findViewById(2131231817);
                                                if (fourthLayout != null) {
                                                    id = 2131231886;
                                                    SpringScrollView nsvNull = (SpringScrollView) view.findViewById(2131231886);
                                                    if (nsvNull != null) {
                                                        id = 2131231955;
                                                        SpaceRecyclerView rv = (SpaceRecyclerView) view.findViewById(2131231955);
                                                        if (rv != null) {
                                                            id = 2131231964;
                                                            RecyclerView rvLike = (RecyclerView) view.findViewById(2131231964);
                                                            if (rvLike != null) {
                                                                id = 2131232031;
                                                                SpringLayout springLayout = (SpringLayout) view.findViewById(2131232031);
                                                                if (springLayout != null) {
                                                                    id = 2131232154;
                                                                    TextView firstText = (TextView) view.findViewById(2131232154);
                                                                    if (firstText != null) {
                                                                        id = 2131232188;
                                                                        TextView secondText = (TextView) view.findViewById(2131232188);
                                                                        if (secondText != null) {
                                                                            id = 2131232206;
                                                                            TextView thirdText = (TextView) view.findViewById(2131232206);
                                                                            if (thirdText != null) {
                                                                                id = 2131232263;
                                                                                TextView fourthText = (TextView) view.findViewById(2131232263);
                                                                                if (fourthText != null) {
                                                                                    id = 2131232345;
                                                                                    ImageView lastImage = (ImageView) view.findViewById(2131232345);
                                                                                    if (lastImage != null) {
                                                                                        // Reached only when every lookup returned a view.
                                                                                        // The root is cast to RelativeLayout, so the
                                                                                        // layout's top element must be that type. The
                                                                                        // remaining arguments follow the lookup order above.
                                                                                        return new FragmentShelfCollectionBinding((RelativeLayout) view, bAd,
                                                                                                bAdNull, cvAd, cvAdNull, firstImage, secondImage,
                                                                                                thirdImage, firstLayout, secondLayout, thirdLayout,
                                                                                                fourthLayout, nsvNull, rv, rvLike, springLayout,
                                                                                                firstText, secondText, thirdText, fourthText, lastImage);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full resource name for the message; this
        // call throws NotFoundException if the ID is not a known resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes the reference metadata to FunctionReferenceImpl: arity 1, the owner class, the
     * function name, and its JVM signature from LayoutInflater to the binding, with a final flags
     * argument of 0.
     */
    public ShelfCollectionFragmentV3$1() {
        super(1, FragmentShelfCollectionBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/telvetec/breas/databinding/FragmentShelfCollectionBinding;", 0);
    }
}
