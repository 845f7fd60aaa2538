/*
 * Gives each recommend style of the VIP page, and its footer, a class over HomeCard. The style
 * holders pass the recommend's title as the card text, then the recommend and a type. The footer
 * passes fixed text and no recommend.
 */
package com.telvetec.breas.module.ui.adapter.holder

import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeCard

/** The VIP page's recommend cards by style, and its footer line. */
class HomeRecommendStyle1ViewHolder(recommend: Recommend?, type: Int) : HomeCard(recommend?.title, recommend, type)
class HomeRecommendStyle2ViewHolder(recommend: Recommend?, type: Int) : HomeCard(recommend?.title, recommend, type)
class HomeRecommendStyle3ViewHolder(recommend: Recommend?, type: Int) : HomeCard(recommend?.title, recommend, type)
class HomeRecommendStyle4ViewHolder(recommend: Recommend?, type: Int) : HomeCard(recommend?.title, recommend, type)
/**
 * Style 5 takes no type and uses HomeCard's two-argument constructor.
 */
class HomeRecommendStyle5ViewHolder(recommend: Recommend?) : HomeCard(recommend?.title, recommend)
class HomeRecommendStyle7ViewHolder(recommend: Recommend?, type: Int) : HomeCard(recommend?.title, recommend, type)
class HomeFooterViewHolder(text: String, type: Int) : HomeCard(text, null, type)
