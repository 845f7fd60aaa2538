/*
 * Builds the view binding for the category screen from a LayoutInflater. It inflates the layout
 * with no parent, then looks up thirteen child views by id in a fixed order. When all of them are
 * found, it wraps them with the root in a FragmentHomeCategoryBinding. If any lookup returns null,
 * it throws a NullPointerException naming the resource of the first id that was missing. The
 * single INSTANCE holds no state of its own, so one object can serve every fragment that needs the
 * binding.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import com.telvetec.breas.databinding.FragmentHomeCategoryBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HomeCategoryFragmentV2$5 extends FunctionReferenceImpl implements Function1 {
   /**
    * Shared by every HomeCategoryFragmentV2 through its bindingInflater field, since the function
    * keeps nothing between calls.
    */
   public static final HomeCategoryFragmentV2$5 INSTANCE = new HomeCategoryFragmentV2$5();

   @Override
   public Object invoke(Object o) {
      LayoutInflater inflater = (LayoutInflater) o;
      // Passing a null parent with attachToRoot false returns the inflated root unattached, so the
      // binding owns the top of the tree.
      View root = inflater.inflate(2131427481, null, false);
      // Holds the id of the view being looked up, for the error message
      int id = 2131230734;
      AppBarLayout appBar = (AppBarLayout) root.findViewById(2131230734);
      // Each lookup runs only after the previous one succeeded, and id is updated just before it,
      // so on failure id always names the first view not found.
      if (appBar != null) {
         id = 2131230879;
         ConstraintLayout clHeader = (ConstraintLayout) root.findViewById(2131230879);
         if (clHeader != null) {
            id = 2131231001;
            FrameLayout flStatusBar = (FrameLayout) root.findViewById(2131231001);
            if (flStatusBar != null) {
               id = 2131231113;
               ImageView ivArrow = (ImageView) root.findViewById(2131231113);
               if (ivArrow != null) {
                  id = 2131231798;
                  LinearLayout llCollapse = (LinearLayout) root.findViewById(2131231798);
                  if (llCollapse != null) {
                     id = 2131231813;
                     LinearLayout llFilter = (LinearLayout) root.findViewById(2131231813);
                     if (llFilter != null) {
                        id = 2131231955;
                        SpaceRecyclerView rvComics = (SpaceRecyclerView) root.findViewById(2131231955);
                        if (rvComics != null) {
                           id = 2131231956;
                           RecyclerView rvCategory = (RecyclerView) root.findViewById(2131231956);
                           if (rvCategory != null) {
                              id = 2131231957;
                              RecyclerView rvType = (RecyclerView) root.findViewById(2131231957);
                              if (rvType != null) {
                                 id = 2131231958;
                                 RecyclerView rvOrder = (RecyclerView) root.findViewById(2131231958);
                                 if (rvOrder != null) {
                                    id = 2131231959;
                                    RecyclerView rvStatus = (RecyclerView) root.findViewById(2131231959);
                                    if (rvStatus != null) {
                                       id = 2131232031;
                                       SpringLayout refreshLayout = (SpringLayout) root.findViewById(2131232031);
                                       if (refreshLayout != null) {
                                          id = 2131232187;
                                          TextView tvCheck = (TextView) root.findViewById(2131232187);
                                          if (tvCheck != null) {
                                             // The root is cast to LinearLayout, so the layout's
                                             // top-level element must be a LinearLayout or this
                                             // line throws ClassCastException.
                                             return new FragmentHomeCategoryBinding((LinearLayout) root, appBar, clHeader,
                                                   flStatusBar, ivArrow, llCollapse, llFilter, rvComics, rvCategory,
                                                   rvType, rvOrder, rvStatus, refreshLayout, tvCheck);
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
      // Reached only when some lookup returned null; getResourceName turns the numeric id into its
      // resource name for the message.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Records arity 1, the owning class, and the name and JVM signature of
    * FragmentHomeCategoryBinding.inflate(LayoutInflater), which Kotlin's function-reference
    * support reports when the reference is inspected or printed.
    */
   public HomeCategoryFragmentV2$5() {
      super(1, FragmentHomeCategoryBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/telvetec/breas/databinding/FragmentHomeCategoryBinding;", 0);
   }
}
