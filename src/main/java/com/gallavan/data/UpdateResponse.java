/*
 * Reads an update-check JSON reply at construction time with Gson's JsonReader, keeping
 * result_code, update_url and update_content as strings and skipping every other key. Defaults set
 * before parsing survive whenever a key is missing or reading fails.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class UpdateResponse
{
    public UpdateResponse (InputStream inputStream) throws org.xml.sax.SAXException
    {
        resultCode = "";
        // A fixed default URL remains when the reply has no update_url.
        updateUrl = "http://www.pricewatch.example";
        updateContent = "";
        parse ( inputStream );
    }

    private void parse (InputStream inputStream)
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
                else if ( "update_url".equals(nodeName) )
                {
                    updateUrl = reader.nextString();
                }
                else if ( "update_content".equals(nodeName) )
                {
                    updateContent = reader.nextString();
                }
                else
                {
                    reader.skipValue ();
                }
            }
            reader.endObject ();
        }
        catch (IOException e)
        {
            // Failures are printed, not rethrown; the object then holds the defaults or the values
            // read so far.
            e.printStackTrace();
        }
    }

    public final String getResultCode()
    {
        return resultCode;
    }

    public final String getUpdateUrl()
    {
        return updateUrl;
    }

    public final String getUpdateContent()
    {
        return updateContent;
    }

    private String resultCode;
    private String updateUrl;
    private String updateContent;
}
