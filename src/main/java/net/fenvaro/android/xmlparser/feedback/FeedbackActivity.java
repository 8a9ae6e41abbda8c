/*
 * The picture slots live in the adapter's imagePaths as strings: a content URI for each picked
 * picture and an empty string for the slot that adds one. The grid's click handlers are set as
 * each row attaches, and they start the picker or call remove. onActivityResult and remove edit
 * that list and redraw the whole grid, and send reads it for the mail.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.gift.GiftAdapter;

import tools.compass.bubblelevel.R;

/**
 * The feedback form: a message and up to nine pictures (GiftAdapter in image mode: the empty slot
 * adds a picture, a picture's corner removes it), sent by e-mail through the user's mail app. The
 * "ui_mode" extra is the AppCompat night mode of the form (2: dark).
 */
public class FeedbackActivity extends AppCompatActivity {
    static final int PICK_IMAGE = 1;
    public GiftAdapter adapter;
    public EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate, ahead of any view being inflated; without
        // the extra it follows the system.
        getDelegate().setLocalNightMode(getIntent().getIntExtra("ui_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentView = findViewById(R.id.feedback_content_et);
        RecyclerView images = findViewById(R.id.feedback_images_rv);
        // With three columns, the nine slots fill three rows at most.
        images.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GiftAdapter(1);
        images.setAdapter(adapter);
        // The handlers read the holder's position only when clicked, so they still hit the right
        // slot after items shift.
        images.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Every child is cast to FeedbackImageViewHolder, so the adapter in mode 1 must
                // create only those.
                FeedbackImageViewHolder holder = (FeedbackImageViewHolder) images.getChildViewHolder(view);
                holder.imageView.setOnClickListener(v -> {
                    // Only an empty slot opens the picker; a tap on a picture does nothing.
                    if (paths().get(holder.getAdapterPosition()).isEmpty()) {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                    }
                });
                holder.deleteView.setOnClickListener(v -> remove(holder.getAdapterPosition()));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        findViewById(R.id.feedback_send_btn).setOnClickListener(v -> send());
    }

    @SuppressWarnings("unchecked")
    ArrayList<String> paths() {
        return (ArrayList<String>) adapter.imagePaths;
    }

    /** The picked picture fills the empty slot, and a new empty slot follows while there is room. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Suppose there are three pictures and the empty slot is at index 3: this fills index
            // 3, and the added empty slot makes the size 5. At the ninth pick the size is already
            // 9, so no slot is added and the grid is full.
            paths().set(adapter.findFirstEmptyIndex(), data.getData().toString());
            if (paths().size() < 9) {
                paths().add("");
            }
            adapter.notifyDataSetChanged();
        }
    }

    void remove(int position) {
        paths().remove(position);
        // Removing a picture from a full grid of nine leaves no empty slot, so one is added back.
        if (adapter.findFirstEmptyIndex() < 0) {
            paths().add("");
        }
        adapter.notifyDataSetChanged();
    }

    /** Hands the message and the pictures to a mail app, addressed to the app's feedback address. */
    void send() {
        ArrayList<Uri> pictures = new ArrayList<>();
        for (String path : paths()) {
            if (!path.isEmpty()) {
                pictures.add(Uri.parse(path));
            }
        }
        // SEND_MULTIPLE carries the pictures in EXTRA_STREAM; with no pictures a plain send goes
        // without a stream extra.
        Intent intent = new Intent(pictures.isEmpty() ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.feedback_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name)));
        intent.putExtra(Intent.EXTRA_TEXT, contentView.getText().toString());
        if (!pictures.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
        }
        startActivity(Intent.createChooser(intent, getString(R.string.feedback_send)));
    }
}
