/*
 * A bottom exit dialog that combines a five-star rating row, one promoted gift app, a shared
 * banner ad and an exit button. onCreate reads the "is_rated" and "show" arguments. onViewCreated
 * binds the views, attaches or loads the AdsManager banner, fills the gift card from the first
 * entry of PromotionUtils.giftList and registers a dismiss broadcast receiver. onClick then drives
 * the flow: a star tap stores its zero-based index in the rate button's tag, which the rate button
 * later reads to record the rating and switch to the rated state. The dialog dismisses itself when
 * restored from saved state, when the orientation changes, or when the DISMISS_RATE broadcast
 * arrives.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import promo.sdk.shared.core.AdLoadListener;
import promo.sdk.shared.core.GiftIconLoader;
import promo.sdk.lib.core.PromotionSdk;
import promo.sdk.shared.core.PromotionUtils;
import promo.dialog.PromoItem;
import app.gift.ExitGiftAdapter;
import promo.sdk.shared.core.ads.AdsManager;
import promo.sdk.shared.core.dialog.support.AdLoadedRunnable;
import promo.sdk.shared.core.dialog.support.GiftIconCallback;
import promo.sdk.shared.core.dialog.support.GiftItemClickListener;
import promo.sdk.shared.core.dialog.support.StarViewFactory;
import promo.sdk.shared.core.util.LocaleUtils;
import promo.sdk.shared.core.util.MarketUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.android.xmlparser.widget.view.MarqueeButton;
import net.fenvaro.promotionsdk.R;

/**
 * 退出底部弹窗
 */
public class ExitBottomDialog extends DialogFragment implements
        View.OnClickListener {
    public static final String TAG = "ExitBottomDialog";
    public static final int defaultStyle = 0;
    public ConstraintLayout exitLayout;
    public Group rateGroup;
    public ImageSwitcher starSwitcher;
    public LottieAnimationView animationView;
    public ConstraintLayout giftLayout;
    public ConstraintLayout ratedGiftLayout;
    public MarqueeButton rateButton;
    public List<View> starViews;
    public SparseIntArray starImageResources;
    public SharedPreferences preferences;
    /**
     * Captured in onViewCreated and compared in onConfigurationChanged.
     */
    public int orientation; // 竖屏1，横屏2
    /**
     * Starts from the "is_rated" argument and becomes true once a star rating is submitted; while
     * true, the rate button only dismisses.
     */
    public boolean isRated = false;
    /**
     * From the "show" argument; when false, the exit button finishes the activity without trying
     * an interstitial.
     */
    public boolean showExit = false;
    // Gift in Rate-Dialog
    public ArrayList<PromoItem> giftList;
    /**
     * The first element of giftList, or null when that list is null or empty; gift clicks do
     * nothing while it is null.
     */
    public PromoItem currentGift;
    // Broadcast Receiver（广播接收器）
    public BroadcastReceiver dismissReceiver;

    /**
     * Returns early while the shared banner has no child view, meaning no ad has been placed in it
     * yet. It assumes bannerLayout is non-null and that exitLayout is already bound.
     */
    public final void attachAdView() {
        if (getContext() != null) {
            FrameLayout ad = AdsManager.getInstance().bannerLayout;

            if (ad.getChildCount() == 0) {
                return;
            }
            // A view can have only one parent, so addView would throw if the banner were still
            // attached elsewhere, for example to an earlier dialog's layout.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            // A MATCH_CONSTRAINT width, together with the start and end constraints to the parent,
            // stretches the banner across the sheet just above layout_rate.
            ConstraintLayout.LayoutParams params =
                    new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.bottomToTop = R.id.layout_rate;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            exitLayout.addView(ad, params);
            exitLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.promotion_exit_dialog_background_color));
        }
    }

    /**
     * INVISIBLE keeps the space of the gift card and rating rows so the sheet height does not jump
     * when the grid appears. The rate button is restyled as Cancel and re-enabled, so its next tap
     * reaches the dismiss path once isRated is true.
     */
    public final void showRatedState() {
        giftLayout.setVisibility(View.INVISIBLE);
        rateGroup.setVisibility(View.INVISIBLE);
        ratedGiftLayout.setVisibility(View.VISIBLE);
        rateButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.drawable_bg_exit_activity_exit_btn));
        rateButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.promotion_exit_dialog_text_color_secondary));
        rateButton.setText(android.R.string.cancel);
        rateButton.setContentDescription(getString(android.R.string.cancel));
        rateButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_1_star
                || id == R.id.iv_2_star
                || id == R.id.iv_3_star
                || id == R.id.iv_4_star
                || id == R.id.iv_5_star) {
            rateButton.setEnabled(true);

            if (animationView.isAnimating()) {
                animationView.setVisibility(View.INVISIBLE);
                animationView.cancelAnimation();
            }

            // The index runs from 0 to 4. Tapping the third star (index 2) selects stars 0, 1 and
            // 2 and deselects stars 3 and 4.
            int index = starViews.indexOf(v);
            for (int i = 0; i < starViews.size(); i++) {
                starViews.get(i).setSelected(i <= index);
            }
            starSwitcher.setImageResource(starImageResources.get(index));
            // The tag carries the chosen index to the btn_rate branch.
            rateButton.setTag(index);
        } else if (id == R.id.layout_gift || id == R.id.btn_install) {
            if (currentGift != null) {
                // This flag is set before the app leaves for the store.
                PromotionSdk.isLeaving = true;
                // Once decoded, %3D is '=' and %26 is '&', so the store sees
                // utm_source=fenvaro_exit_bottom_ad_<tag>&utm_medium=click_download.
                String referrer = "&referrer=utm_source%3Dcoocent_exit_bottom_ad_" + PromotionUtils.getReferrerTag()
                        + "%26utm_medium%3Dclick_download";
                PromotionUtils.openStore(requireActivity(), currentGift.packageName, referrer);
            }
        } else if (id == R.id.btn_rate) {
            if (!isRated) {
                if (rateButton.getTag() != null) {
                    // The tag holds the Integer set in the star branch, and the cast unboxes it.
                    int index = (int) rateButton.getTag();
                    // The event value is one-based, so index 2 logs "3".
                    PromotionUtils.logEvent(requireContext(), "rate_star",
                            new Pair<>("rate_star_with_anim", "" + (index + 1)));
                    // Indexes 0 to 3 (one to four stars) only record APP_RATE and thank the user.
                    // Index 4 (five stars) also opens the market rating page.
                    if (index < starViews.size() - 1) {
                        isRated = true;
                        Toast.makeText(requireContext(), R.string.rate_submitted, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    } else if (index == starViews.size() - 1) {
                        PromotionSdk.isLeaving = true;
                        isRated = true;
                        MarketUtils.rateApp(requireContext());
                        Toast.makeText(requireContext(), R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
                        preferences.edit().putBoolean("APP_RATE", true).apply();
                    }
                }
                // This branch also runs when no star was chosen. Gifts that exist while promotion
                // is enabled lead to the rated grid; otherwise the button closes the dialog and
                // the host activity.
                if (giftList != null && !giftList.isEmpty()
                        && !PromotionUtils.isPromotionDisabled(requireContext())) {
                    showRatedState();
                } else {
                    dismissAllowingStateLoss();
                    requireActivity().finish();
                }
            } else {
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.layout_content) {
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_exit) {
            dismissAllowingStateLoss();

            AdsManager adService = AdsManager.getInstance();
            // The check short-circuits, so showInterstitial runs only when showExit is true and an
            // ad is loaded. Its result is stored in PromotionUtils.exitAdShown. The activity is
            // finished here unless the interstitial was actually shown.
            if (!showExit || !adService.isInterstitialLoaded()
                    || !(PromotionUtils.exitAdShown = adService.showInterstitial(requireActivity()))) {
                requireActivity().finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change of orientation dismisses the dialog; other configuration changes that keep
        // the orientation leave it open.
        if (newConfig.orientation != orientation) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated from saved state closes at once and skips reading the arguments and
        // setting the style.
        if (savedInstanceState != null) {
            //关闭弹窗
            dismissAllowingStateLoss();
            return;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys read as false.
            isRated = arguments.getBoolean("is_rated");
            showExit = arguments.getBoolean("show");
        }

        // DialogFragment applies setStyle only if it is called before its Dialog is created, which
        // is why it belongs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Promotion_Dialog_Bottom_Exit);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                int color = ContextCompat.getColor(getDialog().getContext(),
                        R.color.promotion_exit_dialog_background_color);
                // An alpha of 51 out of 255 is about 20% opacity. Versions from Lollipop up to
                // before M keep this translucent bar, while M and later overwrite it with the
                // opaque colour.
                window.setNavigationBarColor(ColorUtils.setAlphaComponent(color, 51));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.setNavigationBarColor(color);
                }
            }
        }
        // attachToRoot is false because DialogFragment places the returned view in the dialog
        // itself.
        return inflater.inflate(R.layout.layout_dialog_bottom_exit_rate, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dismissReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(dismissReceiver);
            // Clearing the field prevents a second unregister, which would throw.
            dismissReceiver = null;
        }

        if (exitLayout != null) {
            // This detaches the shared banner so a later dialog can attach it again.
            exitLayout.removeAllViews();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout contentLayout = view.findViewById(R.id.layout_content);
        exitLayout = view.findViewById(R.id.layout_exit);
        rateGroup = view.findViewById(R.id.group_rate);
        Group starGroup = view.findViewById(R.id.group_star);
        starSwitcher = view.findViewById(R.id.is_star);
        AppCompatImageView ivStar1 = view.findViewById(R.id.iv_1_star);
        AppCompatImageView ivStar2 = view.findViewById(R.id.iv_2_star);
        AppCompatImageView ivStar3 = view.findViewById(R.id.iv_3_star);
        AppCompatImageView ivStar4 = view.findViewById(R.id.iv_4_star);
        AppCompatImageView ivStar5 = view.findViewById(R.id.iv_5_star);
        animationView = view.findViewById(R.id.animation_view);
        giftLayout = view.findViewById(R.id.layout_gift);
        AppCompatTextView giftTitle = view.findViewById(R.id.tv_title);
        AppCompatTextView giftDesc = view.findViewById(R.id.tv_description);
        AppCompatImageView giftIcon = view.findViewById(R.id.iv_icon);
        MarqueeButton installBtn = view.findViewById(R.id.btn_install);
        rateButton = view.findViewById(R.id.btn_rate);
        MarqueeButton exitBtn = view.findViewById(R.id.btn_exit);
        ratedGiftLayout = view.findViewById(R.id.layout_rated_gift);
        RecyclerView recyclerView = view.findViewById(R.id.rv_gift);

        orientation = getResources().getConfiguration().orientation;

        // The banner is shown only when both ads and promotion are enabled. An existing banner is
        // attached at once; otherwise one is loaded, and a failed load clears it.
        boolean promotionDisabled = PromotionUtils.isPromotionDisabled(requireContext());
        if (!PromotionUtils.isAdDisabled(requireContext()) && !promotionDisabled) {
            if (AdsManager.getInstance().bannerLayout != null) {
                attachAdView();
            } else {
                AdsManager.getInstance().loadBanner(requireActivity(),
                        new AdLoadListener() {

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdsManager.getInstance().clearBanner();
                            }

                            @Override
                            public void onAdLoaded() {
                                // Posting to the main looper runs the view work on the UI thread,
                                // whatever thread delivers the callback.
                                new Handler(Looper.getMainLooper())
                                        .post(
                                                new AdLoadedRunnable(ExitBottomDialog.this));
                            }
                        });
            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Gift In Exit Dialog
        giftList = PromotionUtils.giftList;

        // setFactory must come first, because setImageResource draws on the views the factory
        // supplies.
        starSwitcher.setFactory(new StarViewFactory(this));
        starSwitcher.setImageResource(R.drawable.ic_rating_5_star);
        starSwitcher.setInAnimation(requireContext(), R.anim.anim_exit_dialog_enter_switch_image);
        starSwitcher.setOutAnimation(requireContext(), R.anim.anim_exit_dialog_exit_switch_image);

        // In the rated state no star, gift-card or install listeners are set, and starViews and
        // starImageResources stay null.
        if (isRated) {
            showRatedState();
        } else {
            rateGroup.setVisibility(View.VISIBLE);
            ratedGiftLayout.setVisibility(View.GONE);
            if (LocaleUtils.isRtl(requireContext())) {
                // The animation is mirrored horizontally for right-to-left locales.
                animationView.setScaleX(-1);
            }
            // Gift In Exit Dialog
            giftLayout.setVisibility((!promotionDisabled && giftList != null && !giftList.isEmpty()) ? View.VISIBLE :
                    View.GONE);
            // The list order defines each star's index, and the keys below match it, so index i
            // shows the (i+1)-star drawable.
            starViews = new ArrayList<>(
                    Arrays.asList(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5));
            starImageResources = new SparseIntArray();
            starImageResources.put(0, R.drawable.ic_rating_1_star);
            starImageResources.put(1, R.drawable.ic_rating_2_star);
            starImageResources.put(2, R.drawable.ic_rating_3_star);
            starImageResources.put(3, R.drawable.ic_rating_4_star);
            starImageResources.put(4, R.drawable.ic_rating_5_star);

            if (giftList != null && !giftList.isEmpty()) {
                currentGift = giftList.get(0);
                Map<String, String> nameMap = GiftConfig.getTitleMap(requireContext());
                String name = currentGift.title;
                // The title is passed as both the lookup key and the fallback; the description
                // falls back to descriptionDefault.
                GiftConfig.setTitle(giftTitle, nameMap, name,
                        name);
                Map<String, String> descMap = GiftConfig.getDescriptionMap(requireContext());
                GiftConfig.setDescription(giftDesc, descMap, currentGift.description,
                        currentGift.descriptionDefault);
                Bitmap iconBitmap = new GiftIconLoader().load(PromotionUtils.iconCachePath,
                        currentGift, new GiftIconCallback(giftIcon));
                // The icon is set here only when load returns a bitmap. A null result leaves the
                // image to GiftIconCallback, which holds giftIcon.
                if (iconBitmap != null) {
                    giftIcon.setImageBitmap(iconBitmap);
                }
            }
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the hint animation finishes, it is hidden and the star row is revealed.
                    animationView.setVisibility(View.INVISIBLE);
                    starGroup.setVisibility(View.VISIBLE);
                }
            });
            for (View v : starViews) {
                v.setOnClickListener(this);
            }
            giftLayout.setOnClickListener(this);
            installBtn.setOnClickListener(this);
        }

        recyclerView.setHasFixedSize(true);
        // Four columns with scrolling disabled lay out every row inside the sheet. The adapter
        // receives giftList, which may be null.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The exit grid: item_exit_fullscreen_gift, at most eight gifts, shown once rated.
        ExitGiftAdapter giftAdapter = new ExitGiftAdapter(requireContext(),
                giftList);
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.exitListener =
                new GiftItemClickListener(this);

        contentLayout.setOnClickListener(this);
        // exitLayout has the id layout_exit, which matches no branch in onClick, so taps on the
        // sheet are swallowed and do not dismiss it the way layout_content taps do.
        exitLayout.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        exitBtn.setOnClickListener(this);

        // The action is the app's package name followed by ".DISMISS_RATE", so it is unique to
        // this app.
        final String action = requireContext().getPackageName() + ".DISMISS_RATE";
        dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String receiverAction = intent.getAction();
                // TextUtils.equals also handles a null action.
                if (TextUtils.equals(receiverAction, action)) {
                    dismissAllowingStateLoss();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // A receiver is registered each time the view is created; onDestroy unregisters it. It
        // takes only this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flags overload exists from API 33 (Tiramisu); older versions use the
            // two-argument overload.
            requireContext().registerReceiver(dismissReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(dismissReceiver, filter);
        }


    }
}
