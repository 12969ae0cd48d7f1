/*
 * Implements NewFriendAdapter.OptionsClickHandler by only holding the activity, which
 * FriendOptionsChoiceListener reads through it.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class NewFriendOptionsClickHandler implements NewFriendAdapter.OptionsClickHandler {
    public final MainActivity activity;

    public NewFriendOptionsClickHandler(MainActivity activity){
        this.activity = activity;
    }
}
