/*
 * Renders the chat list, turning each ChatForm into one recycled row laid out as the user's own
 * message, someone else's message, or a centered announcement. getView inflates the item layout
 * only when no view is passed in, and caches its widgets in a ViewHolder tag. Every call then
 * re-sets the visibility of each widget, since a reused row still carries the state of whatever
 * message it showed before. Messages whose announcement is "official" show an image parsed from
 * the text field instead of text.
 */
package app.chat;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.peltetix.chatchat.R;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Caches the row's widgets so findViewById runs once per inflated row rather than on every
     * scroll.
     */
    public static class ViewHolder {
        public TextView counterText, meText, meTime, counterTime, counter, announcement, me;
        public ImageView counterPic, mePic;
        public TextView readCounter;
    }

    /**
     * The caller's list is kept by reference, so the adapter always reads its current contents;
     * changes need notifyDataSetChanged to redraw.
     */
    public final List<ChatForm> messages;

    public ChatMessageAdapter(List<ChatForm> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The row position doubles as the id, so ids shift when messages are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item, parent, false);

            holder.counterText = convertView.findViewById(R.id.counter_text);
            holder.meText = convertView.findViewById(R.id.me_text);
            holder.meTime = convertView.findViewById(R.id.time_me);
            holder.counterTime = convertView.findViewById(R.id.time_counter);
            holder.counter = convertView.findViewById(R.id.counter);
            holder.announcement = convertView.findViewById(R.id.announcement);
            holder.me = convertView.findViewById(R.id.me);
            holder.counterPic = convertView.findViewById(R.id.counterpic);
            holder.mePic = convertView.findViewById(R.id.mepic);

            holder.readCounter = convertView.findViewById(R.id.read_counter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatForm currentMessage = messages.get(position);

        // Hidden up front on every row so a read marker from a recycled view never carries over;
        // only the final check can turn it back on.
        holder.readCounter.setVisibility(View.GONE);

        // A message counts as the user's own when both device ids match, unless it is the
        // "istexting" marker, which falls through to the other-side layout.
        if ((currentMessage.getDevIDmy().equals(currentMessage.getDevIDcounter())) && !(currentMessage.getAnnouncement().equals("istexting"))){
            holder.counter.setVisibility(View.GONE);
            holder.counterTime.setVisibility(View.GONE);
            holder.counterText.setVisibility(View.GONE);

            holder.counterPic.setVisibility(View.GONE);
            holder.me.setVisibility(View.VISIBLE);

            holder.meTime.setVisibility(View.VISIBLE);
            holder.meText.setVisibility(View.VISIBLE);


            holder.mePic.setVisibility(View.GONE);
            holder.announcement.setVisibility(View.GONE);


            // For "official" messages the textme field is a photo URI, so the image view replaces
            // the text bubble.
            if (currentMessage.getAnnouncement().equals("official")) {
                holder.meText.setVisibility(View.GONE);
                holder.mePic.setVisibility(View.VISIBLE);

                Uri photoUri = Uri.parse(currentMessage.getTextme());
                holder.mePic.setImageURI(photoUri);
                holder.meTime.setText(currentMessage.getTime());

            } else {
                holder.meText.setTextColor(Color.BLACK);
                holder.meText.setText(currentMessage.getTextme());
                holder.meTime.setText(currentMessage.getTime());
            }
        }  else {
            // A counter id of "announcement" marks a system notice that uses only the centered
            // announcement view.
            if (currentMessage.getDevIDcounter().equals("announcement")) {
                holder.counter.setVisibility(View.GONE);
                holder.counterTime.setVisibility(View.GONE);
                holder.counterText.setVisibility(View.GONE);
                holder.announcement.setVisibility(View.VISIBLE);
                holder.meText.setVisibility(View.GONE);
                holder.meTime.setVisibility(View.GONE);
                holder.me.setVisibility(View.GONE);
                holder.mePic.setVisibility(View.GONE);
                holder.counterPic.setVisibility(View.GONE);
                // The text is only set when time differs from devIDmy; otherwise the row keeps
                // whatever the announcement view held before.
                if (!(currentMessage.getTime().equals(currentMessage.getDevIDmy()))) {
                    holder.announcement.setText(currentMessage.getAnnouncement());
                }
            } else {
                holder.counter.setVisibility(View.VISIBLE);
                holder.counterTime.setVisibility(View.VISIBLE);
                holder.counterText.setVisibility(View.VISIBLE);

                holder.meText.setVisibility(View.GONE);
                holder.meTime.setVisibility(View.GONE);
                holder.me.setVisibility(View.GONE);
                holder.mePic.setVisibility(View.GONE);
                holder.counterPic.setVisibility(View.GONE);
                holder.announcement.setVisibility(View.GONE);

                // Same image case as on the user's side, and the URI is still read from textme,
                // not textcounter.
                if (currentMessage.getAnnouncement().equals("official")) {
                    holder.counterPic.setVisibility(View.VISIBLE);

                    Uri photoUri = Uri.parse(currentMessage.getTextme());
                    holder.counterPic.setImageURI(photoUri);

                    holder.counterText.setVisibility(View.GONE);

                    holder.counterTime.setText(currentMessage.getTime());

                } else {
                    holder.counterText.setTextColor(Color.BLACK);
                    holder.counterText.setText(currentMessage.getTextcounter());
                    holder.counterTime.setText(currentMessage.getTime());
                }
            }

        }

        // Rows whose announcement is "read" show the read marker on top of whichever layout was
        // chosen above.
        if (currentMessage.getAnnouncement().equals("read")) {
            holder.readCounter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
