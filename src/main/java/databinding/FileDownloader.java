package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import tools.compass.bubblelevel.R;

/** The view binding of layout activity_sensors (the sensors screen); bannerAds is adBottomLayout. */
public final class FileDownloader {
    public final LinearLayout root;
    public final View backLayout;
    public final RecyclerView list;
    public final View adBottomEmptyLayout;
    public final FrameLayout adBottomLayout;
    public final FrameLayout bannerAds;

    private FileDownloader(LinearLayout root) {
        this.root = root;
        backLayout = root.findViewById(R.id.back_layout);
        list = root.findViewById(R.id.sensors_list);
        adBottomEmptyLayout = root.findViewById(R.id.ad_bottom_empty_layout);
        adBottomLayout = bannerAds = root.findViewById(R.id.ad_bottom_layout);
    }

    public static FileDownloader inflate(LayoutInflater inflater) {
        return new FileDownloader((LinearLayout) inflater.inflate(R.layout.activity_sensors, null, false));
    }
}
