/*
 * Parses a JSON reminder-list reply into MediaItem objects as soon as it is constructed, using
 * Gson's streaming JsonReader. The constructor sets string defaults first and then calls parse, so
 * the total count and page size keep those defaults when the reply omits them or reading stops
 * early. Each element of the remind array becomes one MediaItem in a list this object creates and
 * owns. Keys the code doesn't recognise are skipped at both the top level and inside each
 * reminder. The getters expose the list and the counts once construction returns.
 */
package com.gallavan.data;

import com.gallavan.model.MediaItem;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class RemindListResponse
{
    /**
     * All parsing happens here; callers get a ready object, and an IO failure leaves it partly
     * filled rather than throwing.
     */
    public RemindListResponse (InputStream inputStream)
    {
        // Defaults must be set before parse, because parse only overwrites a field when its key is
        // present: a reply without ps leaves pageSize as "10".
        reminds = new ArrayList();
        resultCode = "0";
        remindTotalCount = "0";
        pageSize = "10";

        parse(inputStream);
    }

    /**
     * Only IOException, which covers Gson's malformed-JSON errors, is caught and printed.
     * Unchecked exceptions from the reader, such as IllegalStateException when a value has an
     * unexpected token type, pass through to the constructor's caller.
     */
    private void parse(InputStream inputStream)
    {
        try
        {
            JsonReader reader = new JsonReader (new InputStreamReader(inputStream));
            reader.beginObject ();

            while ( reader.hasNext() )
            {
                String nodeName = reader.nextName();
                if ( "result_code".equals(nodeName) )
                {
                    resultCode = reader.nextString();
                }
                else if ( "remind_total_cnt".equals(nodeName) )
                {
                    remindTotalCount = reader.nextString();
                }
                else if ( "ps".equals(nodeName) )
                {
                    pageSize = reader.nextString();
                }
                else if ( "remind".equals(nodeName) )
                {
                    reader.beginArray(); // start remind array
                    while( reader.hasNext() )
                    {
                        reader.beginObject(); // start remind object
                        // A new MediaItem per element keeps list entries from sharing state; it is
                        // created after beginObject, so a non-object element fails before any item
                        // exists.
                        currentRemind = new MediaItem();
                        while ( reader.hasNext() )
                        {
                            nodeName = reader.nextName();
                            if ( "remind_id".equals(nodeName) )
                            {
                                currentRemind.setRemindId ( reader.nextString() );
                            }
                            else if ( "remind_type".equals(nodeName) )
                            {
                                currentRemind.setRemindType ( reader.nextString() );
                            }
                            else if ( "follow_user_id".equals(nodeName) ) // follow_user_id
                            {
                                // Both follow_user_id and from_user_id write setUserId, and both
                                // nicknames write setNickname. Whichever key comes later in the
                                // object wins, so the result depends on the server's key order.
                                currentRemind.setUserId ( reader.nextString() );
                            }
                            else if ( "follow_nickname".equals(nodeName) )
                            {
                                currentRemind.setNickname ( reader.nextString() );
                            }
                            else if ( "time".equals(nodeName) )
                            {
                                currentRemind.setTime ( reader.nextString() );
                            }
                            else if ( "time_friendly".equals(nodeName) )
                            {
                                currentRemind.setFriendlyTime ( reader.nextString() );
                            }
                            else if ( "from_user_id".equals(nodeName) ) // from_user_id
                            {
                                currentRemind.setUserId ( reader.nextString() );
                            }
                            else if ( "from_nickname".equals(nodeName) )
                            {
                                currentRemind.setNickname ( reader.nextString() );
                            }
                            else if ( "from_reply_content".equals(nodeName) )
                            {
                                currentRemind.setReplyContent ( reader.nextString() );
                            }
                            else if ( "review_id".equals(nodeName) )
                            {
                                // review_id is not stored
                                reader.skipValue();
                            }
                            else if ( "dp_id".equals(nodeName) ) // dp_id
                            {
                                currentRemind.setDpId ( reader.nextString() );
                            }
                            else if ( "dp_title".equals(nodeName) )
                            {
                                currentRemind.setDpTitle ( reader.nextString() );
                            }
                            else if ( "remind_content".equals(nodeName) )
                            {
                                // remind_content and from_reply_content go to separate setters, so
                                // a reminder can carry both texts.
                                currentRemind.setRemindContent( reader.nextString() );
                            }
                            else if ( "now_price".equals(nodeName) )
                            {
                                currentRemind.setNowPrice ( reader.nextString() );
                            }
                            else if ( "last_price".equals(nodeName) )
                            {
                                currentRemind.setLastPrice ( reader.nextString() );
                            }
                            else if ( "price_diff".equals(nodeName) )
                            {
                                currentRemind.setPriceDiff ( reader.nextString() );
                            }
                            else
                            {
                                reader.skipValue();
                            }
                        }
                        reader.endObject(); // end remind object
                        // Appended only after the object closes, so an item cut off by an IO error
                        // is not added, while earlier items remain.
                        reminds.add(currentRemind);
                    }
                    reader.endArray(); // end remind array
                }
                else
                {
                    // Top-level keys other than the four handled above are skipped whole, nested
                    // values included.
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it change this object's
     * contents.
     */
    public final List getReminds ()
    {
        return this.reminds;
    }

    /**
     * Raw string from the reply, or "0" when the key was absent; no conversion to a number happens
     * here.
     */
    public final String getRemindTotalCount()
    {
        return this.remindTotalCount;
    }

    public final String getPageSize()
    {
        return this.pageSize;
    }

    private String resultCode;
    private String remindTotalCount;
    private String pageSize;
    /**
     * Created in the constructor, so it is never null even when the reply has no remind array.
     */
    private List reminds;
    /**
     * Points at the item being filled; after parsing it refers to the last item added, or stays
     * null if the array was empty or missing.
     */
    private MediaItem currentRemind;

}
