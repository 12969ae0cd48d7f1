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

    public static class ViewHolder {
        public TextView counterText, meText, meTime, counterTime, counter, announcement, me;
        public ImageView counterPic, mePic;
        public TextView readCounter;
    }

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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item, parent, false);

            h.counterText = convertView.findViewById(R.id.counter_text);
            h.meText = convertView.findViewById(R.id.me_text);
            h.meTime = convertView.findViewById(R.id.time_me);
            h.counterTime = convertView.findViewById(R.id.time_counter);
            h.counter = convertView.findViewById(R.id.counter);
            h.announcement = convertView.findViewById(R.id.announcement);
            h.me = convertView.findViewById(R.id.me);
            h.counterPic = convertView.findViewById(R.id.counterpic);
            h.mePic = convertView.findViewById(R.id.mepic);

            h.readCounter = convertView.findViewById(R.id.read_counter);

            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        ChatForm currentMessage = messages.get(position);

        h.readCounter.setVisibility(View.GONE);

        if ((currentMessage.getDevIDmy().equals(currentMessage.getDevIDcounter())) && !(currentMessage.getAnnouncement().equals("istexting"))){
            h.counter.setVisibility(View.GONE);
            h.counterTime.setVisibility(View.GONE);
            h.counterText.setVisibility(View.GONE);

            h.counterPic.setVisibility(View.GONE);
            h.me.setVisibility(View.VISIBLE);

            h.meTime.setVisibility(View.VISIBLE);
            h.meText.setVisibility(View.VISIBLE);


            h.mePic.setVisibility(View.GONE);
            h.announcement.setVisibility(View.GONE);


            if (currentMessage.getAnnouncement().equals("official")) {
                h.meText.setVisibility(View.GONE);
                h.mePic.setVisibility(View.VISIBLE);

                Uri photoUri = Uri.parse(currentMessage.getTextme());
                h.mePic.setImageURI(photoUri);
                h.meTime.setText(currentMessage.getTime());

            } else {
                h.meText.setTextColor(Color.BLACK);
                h.meText.setText(currentMessage.getTextme());
                h.meTime.setText(currentMessage.getTime());
            }
        }  else {
            if (currentMessage.getDevIDcounter().equals("announcement")) {
                h.counter.setVisibility(View.GONE);
                h.counterTime.setVisibility(View.GONE);
                h.counterText.setVisibility(View.GONE);
                h.announcement.setVisibility(View.VISIBLE);
                h.meText.setVisibility(View.GONE);
                h.meTime.setVisibility(View.GONE);
                h.me.setVisibility(View.GONE);
                h.mePic.setVisibility(View.GONE);
                h.counterPic.setVisibility(View.GONE);
                if (!(currentMessage.getTime().equals(currentMessage.getDevIDmy()))) {
                    h.announcement.setText(currentMessage.getAnnouncement());
                }
            } else {
                h.counter.setVisibility(View.VISIBLE);
                h.counterTime.setVisibility(View.VISIBLE);
                h.counterText.setVisibility(View.VISIBLE);

                h.meText.setVisibility(View.GONE);
                h.meTime.setVisibility(View.GONE);
                h.me.setVisibility(View.GONE);
                h.mePic.setVisibility(View.GONE);
                h.counterPic.setVisibility(View.GONE);
                h.announcement.setVisibility(View.GONE);

                if (currentMessage.getAnnouncement().equals("official")) {
                    h.counterPic.setVisibility(View.VISIBLE);

                    Uri photoUri = Uri.parse(currentMessage.getTextme());
                    h.counterPic.setImageURI(photoUri);

                    h.counterText.setVisibility(View.GONE);

                    h.counterTime.setText(currentMessage.getTime());

                } else {
                    h.counterText.setTextColor(Color.BLACK);
                    h.counterText.setText(currentMessage.getTextcounter());
                    h.counterTime.setText(currentMessage.getTime());
                }
            }

        }

        if (currentMessage.getAnnouncement().equals("read")) {
            h.readCounter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
