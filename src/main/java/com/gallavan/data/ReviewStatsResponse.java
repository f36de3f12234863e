/*
 * Parses a JSON reply carrying a result code, an optional failure message, a review id and a
 * nested product object of rating statistics. Reading happens with Gson's JsonReader inside the
 * constructor, so the getters are usable as soon as the object exists. The nested object becomes a
 * ProductInfo holding the review count, average score and star, and the five per-star counts, all
 * kept as strings.
 */
package com.gallavan.data;

import com.gallavan.model.ProductInfo;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ReviewStatsResponse
{
    /**
     * resultCode and failMessage start as empty strings, but reviewId and stats start null and
     * stay null unless their keys appear, so a caller reading stats has to handle null.
     */
    public ReviewStatsResponse (InputStream inputStream) throws org.xml.sax.SAXException
    {
        resultCode = "";
        failMessage = "";
        parse( inputStream );
    }

    private void parse(InputStream inputStream)
    {
        try
        {
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
            reader.beginObject();

            while ( reader.hasNext() )
            {
                String nodeName = reader.nextName();
                if ( "result_code".equals(nodeName) )
                {
                    resultCode = reader.nextString();
                }
                else if ( "message_fail".equals(nodeName) )
                {
                    failMessage = reader.nextString();
                }
                else if ("review_id".equals(nodeName) )
                {
                    reviewId = reader.nextString();
                }
                else if ( "product".equals(nodeName) )
                {
                    // A fresh ProductInfo is made each time a product key is met, so if the key
                    // occurred twice the later object would replace the earlier one.
                    stats = new ProductInfo();
                    reader.beginObject ();
                    while ( reader.hasNext() )
                    {
                        nodeName = reader.nextName();
                        if ( "review_cnt".equals(nodeName) )
                        {
                            stats.setReviewCount ( reader.nextString() );
                        }
                        else if ( "avr_score".equals(nodeName) )
                        {
                            stats.setAvgScore ( reader.nextString() );
                        }
                        else if ( "avr_star".equals(nodeName) )
                        {
                            stats.setAvgStar ( reader.nextString() );
                        }
                        else if ( "star5".equals(nodeName) )
                        {
                            stats.setStar5 ( reader.nextString() );
                        }
                        else if ( "star4".equals(nodeName) )
                        {
                            stats.setStar4 ( reader.nextString() );
                        }
                        else if ( "star3".equals(nodeName) )
                        {
                            stats.setStar3 ( reader.nextString() );
                        }
                        else if ( "star2".equals(nodeName) )
                        {
                            stats.setStar2 ( reader.nextString() );
                        }
                        else if ( "star1".equals(nodeName) )
                        {
                            stats.setStar1 ( reader.nextString() );
                        }
                        else
                        {
                            // Unknown statistics keys are skipped whole so the next nextName call
                            // lands on a key.
                            reader.skipValue ();
                        }
                    }
                    reader.endObject ();
                }
                else
                {
                    reader.skipValue();
                }

            }
            reader.endObject();
        }
        catch (IOException e)
        {
            // IO and malformed-JSON errors are printed and swallowed, leaving whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
    }

    public final String getResultCode()
    {
        return resultCode;
    }

    /**
     * Null when the reply had no product object.
     */
    public final ProductInfo getStats()
    {
        return this.stats;
    }

    public final String getReviewId()
    {
        return this.reviewId;
    }

    public final  String getFailMessage()
    {
        return this.failMessage;
    }

    private String resultCode;
    private ProductInfo stats;
    private String reviewId;
    private String failMessage;

}
