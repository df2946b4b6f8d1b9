/*
 * Fills comment rows from Comment objects, showing names and dates as given. The badge appears
 * only when trusted is exactly the string "true". Content is decoded from Base64 into UTF-8 text,
 * with a fallback to the raw string. Avatars load through AppUtils.loadImage, and layouts are
 * inflated from the Application held since construction.
 */
package app.ui.adapters;

import android.app.Application;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.model.Comment;
import app.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import telvobex.in.status.R;

/**
 * The comments of a status, as the detail screens fill the list: the writer's avatar and name, a
 * verified badge for trusted writers, the text and when it was written. The text travels as
 * Base64 of its UTF-8 bytes; text that is not Base64 is shown as it came.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    /**
     * The list is held by reference, so changes made to it reach the rows only after a notify
     * call.
     */
    public List<Comment> comments;
    public Application application;

    public CommentAdapter(List<Comment> comments, Application application) {
        this.comments = comments;
        this.application = application;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(application).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.userText.setText(comment.user);
        holder.createdText.setText(comment.created);
        // Comparing from the literal side means a null trusted value hides the badge instead of
        // throwing.
        holder.verifiedIcon.setVisibility("true".equals(comment.trusted) ? View.VISIBLE : View.GONE);
        // Base64.decode throws IllegalArgumentException for input that is not valid Base64, which
        // sends plain text to the catch. For example, "aGk=" shows as "hi".
        try {
            holder.contentText.setText(new String(Base64.decode(comment.content, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            holder.contentText.setText(comment.content);
        }
        // Placeholder and error image are the same profile drawable, so a missing avatar looks the
        // same as one still loading.
        AppUtils.loadImage(Picasso.get(), comment.image, R.drawable.profile, R.drawable.profile).into(holder.userImage);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        public CircleImageView userImage;
        public TextView userText, contentText, createdText;
        public ImageView verifiedIcon;

        public CommentHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.circle_image_view_comment_user);
            userText = itemView.findViewById(R.id.text_view_comment_user);
            contentText = itemView.findViewById(R.id.text_view_comment_content);
            createdText = itemView.findViewById(R.id.text_view_comment_created);
            verifiedIcon = itemView.findViewById(R.id.image_view_comment_verified);
        }
    }
}
