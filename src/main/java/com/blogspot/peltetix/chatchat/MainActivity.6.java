package com.blogspot.peltetix.chatchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.j_2;
import app.chat.ChatForm;
import app.chat.NewFriendAdapter;
import app.chat.UserProfile;
import app.chat.PhotoDownloadListener;
import d.d.c.n.e_2;
import d.d.c.n.o;

import j.b.h.l;
import j.b.h.n;
import j.b.h.q;
import j.b.j.d_2;
import j.b.j.f_2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.regex.Pattern;
import org.jsoup.UncheckedIOException;

public class MainActivity extends j_2
{
	public String roomName="ChatRoom1873";
	public e_2 database;
	public ArrayList<UserProfile> chatItems;
	public byte level=0;
	public TextView statusText;
	public RecyclerView chatList;
    public ArrayList<UserProfile> allMessages;
    public NewFriendAdapter chatAdapter;
	public TextView requestCountLabel1, countText, pointTextView;
    public ImageView profileImage, cameraImage, backImage, avatarImage, closeImage, fourthImageView;
    public ImageView friendIcon2, friendIcon5;
	public Vibrator vibrator;
	public Switch notifySwitch;
	public TextView friendListNavi2, friendListNavi3;
	public Handler handler;
	public Menu optionsMenu;
	public boolean active=true;
	public boolean isLocked =false;
	public boolean busy =false;
	public String partnerId ="";
	public String lastMessage ="";
	public String pendingText ="";
	public String currentText ="";
	public boolean isSending =false;
	public boolean isPaired =false;
	public String profileKey ="";
	public boolean hasError =false;
	public String publicIp ="";
	public ArrayList<String> candidateNames;
	public boolean genderFilter =false;
	public boolean isAnnouncing =false;
	public boolean chatPaused;
	public boolean connected;
	public String deviceId;
	public boolean blockedPending=false;
	public boolean isAllowed=true;
	public ArrayList<Long> timestamps;
	public HashMap<Long, String> nameByTime;
	public HashMap<Long, String> imageUrlsByUserId;
	public ArrayList<String> blockedUsers;
	public ArrayList<String> filteredPartners;
	public String newFriendAdid="";
	public int newFriendIndex;
	public ProgressBar progressBar;
    public String localIp="";
	public int genCoins;

	public int myAge;
	public String partnerName="";
	public HashMap<Long, String> nicknamesById;
	public ArrayList<String> otherAdidList;
	public String chatSuffix="";
	public Runnable firstRetryTask;
	public Runnable newFriendAgeText;
	public long lastTimestamp=0;
	public int freeCoins=0, paidCoins=0, totalCoins=0;
	public int roomIndex;
	public int pageNumber=1;
	public String fontName;
	public boolean coinUpdateScheduled=false;
	public HashMap<String, Integer> counterByName;
	public SharedPreferences prefs;
	public AnimationDrawable blinkAnimation;

	// Loads the search page and returns the text of the em elements inside ".ip_chk_box".
	public static String fetchPageText()
			throws IOException
	{
		j.b.f.c_2.c_3 request=new j.b.f.c_2.c_3();
		new j.b.f.c_2.d_2();
		d.d.a.c.a.U("https://search.naver.com/search.naver?sm=top_hty&fbm=1&ie=utf8&query=%EC%95%84%EC%9D%B4%ED%94%BC+%ED%99%95%EC%9D%B8",
				"Must supply a valid URL");
		String address="https://search.naver.com/search.naver?sm=top_hty&fbm=1&ie=utf8&query=%EC%95%84%EC%9D%B4%ED%94%BC+%ED%99%95%EC%9D%B8";
		try
		{
			address=j.b.f.c_2.a(new URL("https://search.naver.com/search.naver?sm=top_hty&fbm=1&ie=utf8&query=%EC%95%84%EC%9D%B4%ED%94%BC+%ED%99%95%EC%9D%B8"))
					.toExternalForm();
		}
		catch(Exception ignored) {
            // 예외를 무시한다.
        }
		try
		{
			request.g(new URL(address));
		}
		catch(MalformedURLException e)
		{
			throw new IllegalArgumentException("Malformed URL: " + "https://search.naver.com/search.naver?sm=top_hty&fbm=1&ie=utf8&query=%EC%95%84%EC%9D%B4%ED%94%BC+%ED%99%95%EC%9D%B8", e);
		}
		j.b.c_2 method=j.b.c_2.GET;
		d.d.a.c.a.W(method, "Method must not be null");
		request.b=method;
		j.b.f.c_2.d_2 response=j.b.f.c_2.d_2.h(request, null);
		d.d.a.c.a.L(response.i, "Request must be executed (with .execute(), .get(), or .post() before parsing response");
		// A buffered body is wrapped in a fresh stream and j_3 is cleared, so it can be parsed
		// again.
		if(response.e!=null)
		{
			byte[] bodyBytes=response.e.array();
			response.f=new ByteArrayInputStream(bodyBytes);
			response.j_3=false;
		}
		d.d.a.c.a.G(response.j_3, "Input stream already read and parsed, cannot re-read.");
		InputStream input=response.f;
		String charsetName=response.g;
		String baseUri=response.a_4.toExternalForm();
		j.b.i.g_2 parser=((j.b.f.c_2.c_3) response.l).j_3;
		Pattern charsetPattern=j.b.f.b_2.a;
		j.b.h.g_2 document;
		if(input!=null)
		{
			j.b.g.a limitedInput=j.b.g.a.a(input, 32768, 0);
			limitedInput.mark(32768);
			d.d.a.c.a.L(true, "maxSize must be 0 (unlimited) or larger");
			int remaining=5119;
			BufferedInputStream stream=j.b.g.a.a(limitedInput, 32768, 5119);
			d.d.a.c.a.L(true, "maxSize must be 0 (unlimited) or larger");
			byte[] chunk=new byte[5119];
			ByteArrayOutputStream head=new ByteArrayOutputStream(5119);
			// Copies at most 5119 bytes into head for charset sniffing. For reads of 4000 and then
			// 2000 bytes, it writes 4000, then only the remaining 1119, and stops.
			while(true)
			{
				int read=stream.read(chunk);
				if(read==-1)
				{
					break;
				}
				if(read>=remaining)
				{
					head.write(chunk, 0, remaining);
					break;
				}
				remaining-=read;
				head.write(chunk, 0, read);
			}
			ByteBuffer buffer=ByteBuffer.wrap(head.toByteArray());
			// This is 1 only when limitedInput reports end of stream here. A UTF-8 sniffing parse
			// is kept only in that case.
			int fullyRead=limitedInput.read()==-1 ? 1 : 0;
			// Rewinds to the mark so that a reparse reads the body from its first byte.
			limitedInput.reset();
			buffer.mark();
			byte[] bom=new byte[4];
			if(buffer.remaining()>=4)
			{
				buffer.get(bom);
				// Puts the position back after peeking, so the decode below includes the BOM
				// bytes.
				buffer.rewind();
			}
			byte firstByte=bom[0];
			String charset="UTF-8";
			j.b.f.b_2.a bomCharset;
			// The byte-order marks as signed Java bytes: 00 00 FE FF or FF FE 00 00 is UTF-32, FE
			// FF or FF FE is UTF-16, and EF BB BF (-17 -69 -65) is UTF-8. UTF-32 must be tested
			// first, because FF FE 00 00 also starts with the UTF-16 mark. A body shorter than
			// four bytes leaves bom unfilled, so it matches none of these.
			if(firstByte==0 && bom[1]==0 && bom[2]==-2 && bom[3]==-1
					|| bom[0]==-1 && bom[1]==-2 && bom[2]==0 && bom[3]==0)
			{
				bomCharset=new j.b.f.b_2.a("UTF-32", false);
			}
			else if(bom[0]==-2 && bom[1]==-1 || bom[0]==-1 && bom[1]==-2)
			{
				bomCharset=new j.b.f.b_2.a("UTF-16", false);
			}
			else if(bom[0]==-17 && bom[1]==-69 && bom[2]==-65)
			{
				bomCharset=new j.b.f.b_2.a("UTF-8", true);
			}
			else
			{
				bomCharset=null;
			}
			if(bomCharset!=null)
			{
				charsetName=bomCharset.a;
			}
			if(charsetName==null)
			{
				// This first pass decodes the head as UTF-8 only to find a charset declared in
				// meta tags or in a leading xml declaration.
				document=parser.a(Charset.forName("UTF-8").decode(buffer).toString(), baseUri);
				d.d.a.c.a.T("meta[http-equiv=content-type], meta[charset]");
				d_2 metaQuery=f_2.h("meta[http-equiv=content-type], meta[charset]");
				d.d.a.c.a.V(metaQuery);
				d.d.a.c.a.V(document);
				Iterator<j.b.h.i_2> iterator=d.d.a.c.a.g(metaQuery, document).iterator();
				String foundCharset=null;
				while(iterator.hasNext())
				{
					n meta=iterator.next();
					if(meta.n("http-equiv"))
					{
						foundCharset=j.b.f.b_2.a(meta.c("content"));
					}
					if(foundCharset==null && meta.n("charset"))
					{
						foundCharset=meta.c("charset");
					}
					if(foundCharset!=null)
					{
						break;
					}
				}
				if(foundCharset==null && document.h()>0 && document.g(0) instanceof q)
				{
					l declaration=(q) document.g(0);
					if(declaration.y().equals("xml"))
					{
						foundCharset=declaration.c("encoding");
					}
				}
				String detected=j.b.f.b_2.b(foundCharset);
				// The first-pass document survives only if the charset is UTF-8 or undeclared and
				// fullyRead is 1. Otherwise null forces a full reparse with the chosen charset.
				if(detected==null || detected.equalsIgnoreCase("UTF-8"))
				{
					if(fullyRead==0)
					{
						document=null;
					}
				}
				else
				{
					// Quotes are stripped, so a declared value of 'utf-16' becomes utf-16.
					charsetName=detected.trim().replaceAll("[\"']", "");
					document=null;
				}
			}
			else
			{
				d.d.a.c.a.U(charsetName,
						"Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML");
				document=null;
			}
			if(document==null)
			{
				if(charsetName!=null)
				{
					charset=charsetName;
				}
				InputStreamReader reader=new InputStreamReader(limitedInput, charset);
				BufferedReader bufferedReader=new BufferedReader(reader, 32768);
				// Only the UTF-8 BOM case sets this flag, so only there is the BOM, decoded as one
				// character, skipped.
				if(bomCharset!=null && bomCharset.b)
				{
					bufferedReader.skip(1L);
				}
				try
				{
					j.b.i.e_2 errors=parser.b=new j.b.i.e_2(0, 0);
					document=parser.a.d(bufferedReader, baseUri, errors, parser.c);
				}
				catch(UncheckedIOException e)
				{
					// Rethrows the cause so that callers get the IOException this method declares.
					throw (IOException) e.getCause();
				}
				j.b.h.g_2.a outputSettings=document.o;
				outputSettings.h=Charset.forName(charset);
			}
			limitedInput.close();
		}
		else
		{
			document=new j.b.h.g_2(baseUri);
		}
		response.g=document.o.h.name();
		// j_3 marks the response as parsed. This is the flag checked before reading the input.
		response.j_3=true;
		InputStream bodyStream=response.f;
		if(bodyStream!=null)
		{
			try
			{
				bodyStream.close();
			}
			catch(IOException ignored) {}
			finally
			{
				// f is nulled even when close throws.
				response.f=null;
			}
		}
		d.d.a.c.a.T("ip_chk_box");
		ArrayList boxes=d.d.a.c.a.g(new d_2.k_2("ip_chk_box"), document);
		d.d.a.c.a.T("em");
		d.d.a.c.a.V(boxes);
		d_2 emQuery=f_2.h("em");
		ArrayList<j.b.h.i_2> matches=new ArrayList<>();
		// Keys are compared by identity. An em reached through two nested boxes is listed once,
		// while separate elements with equal content all stay.
		IdentityHashMap<j.b.h.i_2, Boolean> seen=new IdentityHashMap<>();
		for(j.b.h.i_2 box : (ArrayList<j.b.h.i_2>) boxes)
		{
			d.d.a.c.a.V(emQuery);
			d.d.a.c.a.V(box);
			for(j.b.h.i_2 em : d.d.a.c.a.g(emQuery, box))
			{
				if(!seen.containsKey(em))
				{
					matches.add(em);
					seen.put(em, Boolean.TRUE);
				}
			}
		}
		ArrayList<j.b.h.i_2> elements=new j.b.j.c_2(matches);
		StringBuilder builder=new StringBuilder();
		for(j.b.h.i_2 element : elements)
		{
			// Texts are joined by single spaces. No matching em yields "".
			if(builder.length()!=0)
			{
				builder.append(" ");
			}
			builder.append(element.J());
		}
		return builder.toString();
	}
    /**
     * "new" reads the adid from chatItems and any other type reads it from allMessages. index must
     * be valid for the chosen list, and the listener gets the same index and type.
     */
    public static void requestProfileGrant(MainActivity activity, String userId, Context context, String imageUrl, int index, String chatListType)
    {
        e_2 ref;
        switch (chatListType)
        {
            case "new":
                ref = activity.database.i(activity.chatItems.get(index).getAdid());
                break;
            default:
                ref = activity.database.i(activity.allMessages.get(index).getAdid());
        }
        ref.i("profileGrant").c(new PhotoDownloadListener(activity, index, userId, chatListType, context, imageUrl));
    }
	/**
	 * Finds the first entry in timestamps whose nickname differs from that of entry 0, and inserts
	 * both nicknames at the front of candidateNames. If none differs, nothing is inserted and the
	 * code below uses whatever candidateNames already holds. In that case image2 and name2 stay ""
	 * and haveDiffName stays false.
	 */
	public static void pairCandidates(MainActivity activity)
	{
		String image2 = "";
		String name2 = "";
		boolean haveDiffName=false;
		for(int i=1; i<activity.timestamps.size(); i++)
		{
			if(!activity.nicknamesById.get(activity.timestamps.get(0)).equals(activity.nicknamesById.get(activity.timestamps.get(i))))
			{
				activity.candidateNames.add(0, activity.nicknamesById.get(activity.timestamps.get(0)));
                activity.candidateNames.add(1, activity.nicknamesById.get(activity.timestamps.get(i)));
                image2 = activity.imageUrlsByUserId.get(activity.timestamps.get(0));
                // name2 holds the imageUrlsByUserId value of entry i, and image2 holds that of
                // entry 0. currentText below takes the partner's value.
                name2 = activity.imageUrlsByUserId.get(activity.timestamps.get(i));
				haveDiffName = !activity.nameByTime.get(activity.timestamps.get(0)).equals(activity.nameByTime.get(activity.timestamps.get(i)));
                break;
            }
		}
		// Cleared first so it reflects only this pairing. A blocked partner or the gender filter
		// sets it again.
		activity.blockedPending=false;
		// Runs only when this device is one of the two candidates, and then checks the other
		// candidate against blockedUsers. The break ends only the blockedUsers scan.
		for(int i=0; i<2; i++)
			if(activity.candidateNames.get(0).equals(activity.deviceId) || activity.candidateNames.get(1).equals(activity.deviceId))
				if(!activity.candidateNames.get(i).equals(activity.deviceId))
					for(int j=0; j<activity.blockedUsers.size(); j++)
						if(activity.blockedUsers.get(j).equals(activity.candidateNames.get(i)))
						{
							activity.getBoxByIndex(activity.roomIndex).i(activity.roomName).i(activity.partnerName).k().l(new ChatForm(activity.deviceId+"", activity.blockedUsers.get(j)+"", "", "announcement", "", "차단된 사람과 매칭"));
							activity.blockedPending=true;
							break;
						}

		if(activity.candidateNames.get(0).equals(activity.deviceId))
		{
			activity.partnerId = activity.candidateNames.get(1);
            activity.currentText = name2;
        }
		else
		{
			activity.partnerId = activity.candidateNames.get(0);
            activity.currentText = image2;
        }

		// haveDiffName is false when both entries share the same nameByTime value, or when no
		// differing pair was found.
		if(activity.genderFilter && !haveDiffName)
		{ 
			activity.filteredPartners.add(activity.partnerId);
			activity.blockedPending=true;
			activity.getBoxByIndex(activity.roomIndex).i(activity.roomName).i(activity.partnerName).k().l(new ChatForm(null, "", null, activity.deviceId+"", activity.partnerId+"", "성별 거르기"));
		}
	}
	public static void updateRequestCount(MainActivity activity)
	{
		// The list size is appended except when it is zero: 3 messages give "요청3", none gives
		// "요청". All three labels get the same text.
		String count="요청"+((activity.allMessages.size()==0)?"":""+activity.allMessages.size());
		activity.requestCountLabel1.setText(count);
        activity.countText.setText(count);
        activity.pointTextView.setText(count);
	}
	/**
	 * Reads fontName. setLastPartnerId below writes the same field.
	 */
	public static String getLastPartnerId(MainActivity activity){return activity.fontName;}

	/**
	 * Index 1 to 7 picks an icon and the prefs key friendN for the toast. Other indexes only
	 * change the labels and vibrate. A friend with no stored name shows as the text "null".
	 */
	public static void showFriendMessageAlert(MainActivity activity, int index)
	{
		try{activity.statusText.setText("메시지!");
			activity.friendListNavi2.setText("메시지!");
			activity.friendListNavi3.setText("메시지!");

			activity.statusText.setTextColor(Color.YELLOW);
			activity.friendListNavi2.setTextColor(Color.YELLOW);
			activity.friendListNavi3.setTextColor(Color.YELLOW);
		}
		catch(NullPointerException ignored){}
		catch(OutOfMemoryError e)
		{
			Toast.makeText(activity, "메모리 부족으로 알림 표시를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
		}
		if(activity.isAllowed)
		{
			// No delay, then a 50 ms buzz. -1 means the pattern does not repeat.
			long[] pattern = { 0, 50 };
        	activity.vibrator.vibrate(pattern, -1);
		}            
       	switch(index)
        {
            case 1:
            {
                activity.avatarImage.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend1", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: 
            {
                activity.friendIcon2.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend2", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 3:
            {
                activity.backImage.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend3", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 4:
            {
                activity.fourthImageView.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend4", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 5:
            {
                activity.friendIcon5.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend5", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 6:
            {
                activity.cameraImage.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend6", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 7:
            {
                activity.profileImage.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend7", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
	public o nickListener=new o()
	{
    @Override
		public void b(d.d.c.n.b_2 data)
		{
            billingReady=true;
            // publicIp is replaced only by a non-null value. Any exception keeps the previous one.
            try
            {
                if (data.c() != null)
                    publicIp = "" + data.c();
            }
            catch (Exception exep){}
        }
        @Override
		public void a(d.d.c.n.c_2 data){}
    };
	/**
	 * Needs at least two entries in candidateNames, and the request id is their concatenation.
	 * Both tasks run on handler 1200 ms later.
	 */
	public static void sendPublicIpQuery(MainActivity activity)
	{
        activity.chatPaused=false;
        activity.busy=true;
        activity.handler.postDelayed(activity.firstRetryTask, 1200);
        activity.handler.postDelayed(activity.newFriendAgeText, 1200);
        activity.handler.postDelayed(null, 3000);
        activity.getBoxByIndex(activity.roomIndex).i(activity.roomName).i(activity.partnerName).k().l(new ChatForm(activity.candidateNames.get(0)+""+activity.candidateNames.get(1)+"", "", "", activity.deviceId+"", activity.localIp+"", "getpublicip"));
    }
	/**
	 * These accessors touch the field in their body, whatever their names say. setPartnerAdid
	 * writes chatSuffix, isPublicIpFetched and setPublicIpFetched use isAnnouncing, and the
	 * partner-nickname pair uses partnerId.
	 */
	public static byte getStepCounter(MainActivity activity){return activity.level;}
	public static boolean setPublicIpFetched(MainActivity activity, boolean result){activity.isAnnouncing=result; return result;}
	public static byte setStepCounter(MainActivity activity, byte result){activity.level=result; return result;}
	public static boolean isPaused(MainActivity activity){return activity.chatPaused;}
	/**
	 * Returns the old value. level is a byte, so incrementing 127 gives -128.
	 */
	public static byte getAndIncrementStepCounter(MainActivity activity){return activity.level++;}
	public static boolean isMatchFound(MainActivity activity){return activity.connected;}
	public static String getPartnerNickname(MainActivity activity){return activity.partnerId;}
	public static boolean isLocked(MainActivity activity){return activity.isLocked;}
	public static boolean setLocked(MainActivity activity, boolean result){activity.isLocked=result; return result;}
	public static boolean setActive(MainActivity activity, boolean result){activity.active=result; return result;}
	public static boolean isActive(MainActivity activity){return activity.active;}
	public static String setLastPartnerId(MainActivity activity, String result){activity.fontName=result; return result;}
	public static boolean isPublicIpFetched(MainActivity activity){return activity.isAnnouncing;}
	public static String setPartnerAdid(MainActivity activity, String result){activity.chatSuffix=result; return result;}
	public static boolean isBlockedPending(MainActivity activity){return activity.blockedPending;}
	public static SharedPreferences getPrefs(MainActivity activity){return activity.prefs;}
	public static boolean isGenderFilterOn(MainActivity activity){return activity.genderFilter;}
	public static String setPartnerNickname(MainActivity activity, String result){activity.partnerId=result; return result;}
}
