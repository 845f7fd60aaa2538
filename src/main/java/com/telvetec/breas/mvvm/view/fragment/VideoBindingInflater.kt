/*
 * Inflates the video fragment's layout and builds a FragmentVideoBinding from its required child
 * views. It looks the views up one at a time in a fixed order, and each lookup runs only if the
 * one before it found its view. If every view is found, it returns the binding with the root view.
 * If one is missing, it throws with that view's resource name. Because the object is itself a
 * function from LayoutInflater to binding, it can be passed wherever such a factory is expected.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.client.core.databinding.FragmentVideoBinding
import com.shulin.tools.widget.nestedscrolling.SpringLayout

/**
 * Being a (LayoutInflater) -> FragmentVideoBinding function type lets this singleton serve
 * directly as a fragment's bindingInflater.
 */
object VideoBindingInflater : (LayoutInflater) -> FragmentVideoBinding {
    override fun invoke(inflater: LayoutInflater): FragmentVideoBinding {
        // The layout is inflated with a null parent and attachToRoot false, so the root is
        // detached and gets no layout params from a parent.
        val rootView = inflater.inflate(2131427495, null, false)
        // Id of the view being looked up; reported when it is missing
        var id = 2131230802
        // Each lookup is nested inside the previous success, and id is updated before each lookup,
        // so when a lookup returns null, id already names the view that was missing.
        val tvNotice: TextView? = rootView.findViewById(2131230802)
        if (tvNotice != null) {
            id = 2131230892
            val clOpen: ConstraintLayout? = rootView.findViewById(2131230892)
            if (clOpen != null) {
                id = 2131230962
                val vMask: ImageView? = rootView.findViewById(2131230962)
                if (vMask != null) {
                    id = 2131232031
                    val refreshLayout: SpringLayout? = rootView.findViewById(2131232031)
                    if (refreshLayout != null) {
                        // Unlike the other lookups, this id comes from a library's R class rather
                        // than a numeric literal, and it is recorded the same way for error
                        // reporting.
                        id = com.kwad.sdk.R.id.title
                        val title: TextView? = rootView.findViewById(com.kwad.sdk.R.id.title)
                        if (title != null) {
                            id = 2131232268
                            val tvOpen: TextView? = rootView.findViewById(2131232268)
                            if (tvOpen != null) {
                                id = 2131232351
                                val llNoNetwork: View? = rootView.findViewById(2131232351)
                                if (llNoNetwork != null) {
                                    id = 2131232358
                                    val llLoading: View? = rootView.findViewById(2131232358)
                                    if (llLoading != null) {
                                        id = 2131232380
                                        val vp2: ViewPager2? = rootView.findViewById(2131232380)
                                        if (vp2 != null) {
                                            // Reached only when all nine lookups succeed; the root
                                            // is cast to ConstraintLayout, which throws
                                            // ClassCastException if the layout root is another
                                            // type.
                                            return FragmentVideoBinding(
                                                rootView as ConstraintLayout,
                                                tvNotice,
                                                clOpen,
                                                vMask,
                                                refreshLayout,
                                                title,
                                                tvOpen,
                                                llNoNetwork,
                                                llLoading,
                                                vp2
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its package:type/name form for the message,
        // and throws Resources.NotFoundException for an unknown id.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
