/*
 * Runs a guide screen where a ViewPager2 of feature pages drives a horizontal RecyclerView page
 * indicator and a description text that animates to the matching string on each new page.
 * currentPage makes sure only an actual page change triggers the animation and indicator update.
 * The start button opens MainActivity and finishes this screen. A layout listener on the ad
 * container toggles vTop, and onDestroy destroys banner loaders in the container for every ad
 * source.
 */
package com.fenvaro.compass1.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import ads.AdsHelper

import banner.BannerAdHandler

import com.gyf.immersionbar.ImmersionBar

import databinding.AppcompatGuideActivityBinding

import guide.FeaturePagerAdapter
import guide.PageAdapter

import permission.PermissionHelper

import tools.compass.bubblelevel.MainActivity
import tools.compass.bubblelevel.R

class AppGuideActivity : AppCompatActivity() {

    val binding: AppcompatGuideActivityBinding by lazy { AppcompatGuideActivityBinding.inflate(layoutInflater) }
    /**
     * Description strings indexed by pager position, so the selected position must stay within
     * these four entries.
     */
    val guideTextIds = intArrayOf(
        R.string.fenvaro_compass_start_guide_content1,
        R.string.fenvaro_compass_start_guide_content2,
        R.string.fenvaro_compass_start_guide_content3,
        R.string.fenvaro_compass_start_guide_content4,
    )

    /**
     * Starts equal to startPage, so a selection of the page already shown, such as the initial
     * one, skips the animation.
     */
    private var currentPage: Int = startPage

    private var isActive: Boolean = false
    /**
     * Created lazily with startPage as the highlighted indicator; notifyPageChange moves the
     * highlight later.
     */
    private val pageAdapter: PageAdapter by lazy {
        PageAdapter(startPage)
    }

    companion object {
        const val startPage = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        immersiveStatusBarTransparent()

        // The first description is set without animation; later pages go through animateText.
        binding.tvDesc.setText(guideTextIds[startPage])
        binding.vpFeature.adapter = FeaturePagerAdapter()
        with(binding.rvPageIndicator) {
            layoutManager = LinearLayoutManager(this@AppGuideActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = pageAdapter
        }

        binding.btnStart.setOnClickListener {
            it.context.startActivity(Intent(it.context, MainActivity::class.java))
            finish()
        }

        binding.vpFeature.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (currentPage != position) {
                        currentPage = position
                        // Only runs when the page really changed; the listener ignores the
                        // animation start.
                        binding.tvDesc.animateText(guideTextIds[position], 0, 30, object : AnimationListener{
                            override fun onAnimationStart() {
                            }
                        })
                        pageAdapter.notifyPageChange(position)
                    }
                }
            })
        }
        binding.adContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val offsetTop = top + (bottom - top) / 2
            // Compares against the pager top plus its width, treating the pager as square: with
            // description height 200, pager top 100 and width 900, 1300 - 200 = 1100 > 1000, so
            // vTop is shown.
            if (offsetTop - binding.tvDesc.measuredHeight > binding.vpFeature.measuredWidth + binding.vpFeature.top) {
                binding.vTop.visibility = View.VISIBLE
            } else {
                binding.vTop.visibility = View.GONE
            }

        }
    }

    private fun immersiveStatusBarTransparent() {
        val immersionBar = ImmersionBar.with(this)
        val barParams = immersionBar.barParams
        // Color 0 is fully transparent, so content is drawn behind both system bars in full
        // screen.
        barParams.statusBarColor = 0
        barParams.navigationBarColor = 0
        barParams.fullScreen = true
        immersionBar.transparentStatusBar()
        immersionBar.transparentNavigationBar()
        immersionBar.init()

        // Padding the root by the system bar insets keeps content out from under the transparent
        // bars; consuming the insets stops child views from applying them again, and older
        // versions return the insets unchanged.
        findViewById<View>(android.R.id.content).setOnApplyWindowInsetsListener { view, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                binding.root.setPadding(0, insets.systemWindowInsetTop, 0, insets.systemWindowInsetBottom)
                view.onApplyWindowInsets(insets.consumeSystemWindowInsets())
            } else {
                insets
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val adsHelper = AdsHelper.getInstance(application)
        val container = binding.adContainer
        // Release the banner ads shown in the container for every ad source
        for (source in adsHelper.sources) {
            // Sources without a BannerAdHandler are skipped, and a missing loader yields null, so
            // nothing is destroyed for it.
            val handler = source.getHandler(2) as? BannerAdHandler
            if (handler != null) {
                handler.loaders.get(302, null)?.destroy(container)
            }
        }
        isActive = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The sensor permission is requested on every focus gain; an IllegalStateException from
        // the request is printed rather than thrown.
        try {
            if (hasFocus) PermissionHelper.requestSensor(this) {
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
