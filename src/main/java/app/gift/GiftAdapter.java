package app.gift;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.k0;
import androidx.fragment.app.t_2;
import androidx.fragment.app.w_2;
import androidx.recyclerview.widget.e1_2;
import androidx.recyclerview.widget.g0_2;

import app.download.IconCallback;

import com.bumptech.glide.k_2;

import d4.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import promo.config.PromoConfig;
import promo.dialog.FileDownloader;
import promo.dialog.PromoItem;

import tools.compass.bubblelevel.R;

import w3.j_2;

/**
 * Serves two lists by mode. Mode 0 shows promo items from gifts; any other value shows picked
 * feedback image paths from imagePaths.
 */
public final class GiftAdapter extends g0_2 {
	public final int mode;
	public Object gifts;
	public Object imagePaths;

	public GiftAdapter(int mode) {
		this.mode = mode;
		switch (mode) {
		case 1:
			// Mode 1 starts with one empty path, which binds as the add-picture slot.
			imagePaths = new ArrayList<>(Collections.singletonList(""));
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 gets gift rows and every other mode gets feedback image rows, matching the casts in
	 * c.
	 */
	@Override
	public final e1_2 d(ViewGroup parent) {
		switch (mode) {
		case 0: {
			return new GiftListViewHolder(this, LayoutInflater.from(parent.getContext())
							.inflate(R.layout.item_gift_list, parent,
							false));
		}
		default: {
			return new net.fenvaro.android.xmlparser.feedback.FeedbackImageViewHolder(this,
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.promotion_item_feedback_image,
									parent, false));
		}
		}
	}

	@Override
	public final void c(e1_2 holder,
			int position) {
		switch (mode) {
		case 0: {
			GiftListViewHolder giftListViewHolder =
					(GiftListViewHolder) holder;
			PromoItem promoItem = ((List<PromoItem>) gifts).get(position);
			if (promoItem != null) {
				giftListViewHolder.titleView.setText(promoItem.title);
				giftListViewHolder.descriptionView
						.setText(promoItem.description);
				// Selecting the view lets a marquee-ellipsized description scroll.
				giftListViewHolder.descriptionView.setSelected(true);
				// The new badge can show only on the first five rows (positions 0–4). Later rows
				// always hide it.
				if (position >= 5) {
					giftListViewHolder.newBadge.setVisibility(View.GONE);
				} else {
					giftListViewHolder.newBadge.setVisibility(
							PromoConfig.isNew(promoItem.packageName)
									? View.VISIBLE
									: View.GONE);
				}
				// The second argument is the literal text "null" followed by the package name.
				FileDownloader.download(promoItem.iconUrl,
						"null" + promoItem.packageName,
						new IconCallback(giftListViewHolder, 11));
			}
			break;
		}
		default: {
			net.fenvaro.android.xmlparser.feedback.FeedbackImageViewHolder
					imageViewHolder =
					(net.fenvaro.android.xmlparser.feedback.FeedbackImageViewHolder)
							holder;
			String path = ((ArrayList<String>) imagePaths)
					.get(position);
			AppCompatImageView imageView = imageViewHolder.imageView;
			// The TypedArray is recycled right after reading. If the theme lacks the attribute,
			// opaque magenta 0xFFFF00FF is used.
			TypedArray typedArray = imageView.getContext().obtainStyledAttributes(
					new int[]{R.attr.promotionFeedbackSelectImageBgColor});
			boolean fragmentVisible = false;
			int color = typedArray.getColor(0, 0xFFFF00FF);
			typedArray.recycle();
			// An empty path is the add-picture slot, shown with delete hidden and a placeholder on
			// the themed background. A real path shows a cropped image with the delete button.
			if (!TextUtils.isEmpty(path)) {
				imageViewHolder.deleteView.setVisibility(View.VISIBLE);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setBackgroundColor(0);
				// Resolves the request manager for the view's host, as Glide does for a view
				Context context = imageView.getContext();
				d4.g_2.c(context,
						"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
				j_2 retriever = com.bumptech.glide.b_2.b(context).A;
				retriever.getClass();
				k_2 requestManager;
				if (m_2.h()) {
					requestManager = retriever.f(imageView.getContext().getApplicationContext());
				} else {
					d4.g_2.c(imageView.getContext(),
							"Unable to obtain a request manager for a view without a Context");
					Activity activity = j_2.a(imageView.getContext());
					if (activity != null) {
						boolean isFragmentActivity = activity instanceof w_2;
						w3.e_2 lifecycleFactory = retriever.D;
						if (isFragmentActivity) {
							w_2 fragmentActivity = (w_2) activity;
							s.b_2 fragmentMap = retriever.A;
							// The map is filled fresh for this lookup and cleared again after the
							// walk, so it keeps no views between binds.
							fragmentMap.clear();
							j_2.c((List) fragmentActivity.F().c.p(), fragmentMap);
							View content = fragmentActivity.findViewById(android.R.id.content);
							t_2 fragment = null;
							// Walks from the image view up to the content view and takes the
							// nearest ancestor that is a fragment's root view. It stops early when
							// the parent is not a View.
							for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
								fragment = (t_2) fragmentMap.getOrDefault(current, null);
								if (fragment != null || !(current.getParent() instanceof View)) {
									break;
								}
							}
							fragmentMap.clear();
							if (fragment != null) {
								d4.g_2.c(fragment.u(),
										"You cannot start a load on a fragment before it is attached or after it is destroyed");
								if (m_2.h()) {
									requestManager = retriever.f(fragment.u().getApplicationContext());
								} else {
									if (fragment.s() != null) {
										fragment.s();
										lifecycleFactory.getClass();
									}
									k0 childManager = fragment.t();
									Context fragmentContext = fragment.u();
									if (fragment.B() && !fragment.C()) {
										View fragmentView = fragment.a0;
										if (fragmentView != null && fragmentView.getWindowToken() != null
												&& fragment.a0.getVisibility() == 0) {
											fragmentVisible = true;
										}
									}
									requestManager = retriever.j(fragmentContext, childManager, fragment, fragmentVisible);
								}
							} else {
								requestManager = retriever.g(fragmentActivity);
							}
						} else {
							s.b_2 fragmentMap = retriever.B;
							fragmentMap.clear();
							retriever.b(activity.getFragmentManager(), fragmentMap);
							View content = activity.findViewById(android.R.id.content);
							Fragment fragment = null;
							for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
								fragment = (Fragment) fragmentMap.getOrDefault(current, null);
								if (fragment != null || !(current.getParent() instanceof View)) {
									break;
								}
							}
							fragmentMap.clear();
							// With no enclosing fragment, the activity itself scopes the load.
							if (fragment == null) {
								requestManager = retriever.e(activity);
							} else {
								// A fragment found in the view tree but with no activity throws
								// instead of loading.
								if (fragment.getActivity() == null) {
									throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
								}
								if (!m_2.h()) {
									if (fragment.getActivity() != null) {
										fragment.getActivity();
										lifecycleFactory.getClass();
									}
									FragmentManager childFragmentManager = fragment.getChildFragmentManager();
									requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment,
											fragment.isVisible());
								} else {
									requestManager = retriever.f(fragment.getActivity().getApplicationContext());
								}
							}
						}
					} else {
						requestManager = retriever.f(imageView.getContext().getApplicationContext());
					}
				}
				Uri uri = Uri.parse(path);
				requestManager.getClass();
				com.bumptech.glide.j_2 requestBuilder = (com.bumptech.glide.j_2) ((com.bumptech.glide.j_2) new com.bumptech.glide.j_2(requestManager.v,
						requestManager, Drawable.class, requestManager.w).x(uri).n(new c4.b_2(path))).i(color);
				requestBuilder.getClass();
				// Binding has to happen on the main thread; any other thread throws here.
				if (Looper.myLooper() != Looper.getMainLooper()) {
					throw new IllegalArgumentException("You must call this method on the main thread");
				}
				z3.a_2 options;
				// Options follow the view's scale type, which was set to CENTER_CROP above.
				// Unlisted scale types keep the builder as is.
				if (!z3.a_2.e(requestBuilder.v, 2048) && requestBuilder.I && imageView.getScaleType() != null) {
					switch (imageView.getScaleType()) {
					case CENTER_CROP:
						options = requestBuilder.clone().f(q3.m_2.d, new q3.g_2());
						break;
					case CENTER_INSIDE:
						options = requestBuilder.clone().f(q3.m_2.c, new q3.h_2());
						options.T = true;
						break;
					case FIT_CENTER:
					case FIT_START:
					case FIT_END:
						options = requestBuilder.clone().f(q3.m_2.b, new q3.t_2());
						options.T = true;
						break;
					case FIT_XY:
						options = requestBuilder.clone().f(q3.m_2.c, new q3.h_2());
						options.T = true;
						break;
					default:
						options = requestBuilder;
						break;
					}
				} else {
					options = requestBuilder;
				}
				requestBuilder.Y.c.getClass();
				Class<Bitmap> bitmapClass = Bitmap.class;
				Class transcodeClass = requestBuilder.X;
				a4.a_2 target;
				// Only Bitmap and Drawable transcode types get a view target; any other type
				// throws.
				if (bitmapClass.equals(transcodeClass)) {
					target = new a4.a_2(imageView, 0);
				} else {
					if (!Drawable.class.isAssignableFrom(transcodeClass)) {
						throw new IllegalArgumentException("Unhandled class: " + transcodeClass
								+ ", try .as*(Class).transcode(ResourceTranscoder)");
					}
					target = new a4.a_2(imageView, 1);
				}
				requestBuilder.w(target, options);
			} else {
				imageViewHolder.deleteView.setVisibility(View.INVISIBLE);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setBackgroundColor(color);
				imageView.setImageResource(R.drawable.ic_add_pic);
			}
			break;
		}
		}
	}

	@Override
	public final int a() {
		switch (mode) {
		case 0: {
			return ((List<PromoItem>) gifts).size();
		}
		default: {
			// At most nine image slots are shown, e.g. 12 paths give a count of 9.
			return Math.min(((ArrayList<String>) imagePaths).size(), 9);
		}
		}
	}

	/**
	 * Returns the index of the first empty path (an unfilled slot), or -1 when every path is
	 * filled. Only valid in image mode, where imagePaths is a list.
	 */
	public int findFirstEmptyIndex() {
		for (int i = 0; i < ((ArrayList<String>) imagePaths).size(); i++) {
			if (TextUtils.isEmpty(((ArrayList<String>) imagePaths).get(i))) {
				return i;
			}
		}
		return -1;
	}

}
