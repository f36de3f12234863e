/*
 * Reads a JSON product-list reply with Gson's streaming JsonReader and appends one ItemListing per
 * element of its product array to a list the caller supplies. The caller builds the object around
 * that list, calls parse with a response stream, then asks isEndReached whether the list looks
 * like it holds a last page. The list is only ever appended to, never cleared, so several
 * responses can fill the same list. Top-level total_page and current_page are kept as strings, and
 * every other top-level key is skipped.
 */
package com.gallavan.data;

import com.gallavan.model.ItemListing;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class ProductListResponse
{
    /**
     * Caller-owned list that parse appends to; it is never replaced or cleared here, so items from
     * earlier parses remain in it.
     */
    private ArrayList products;
    private String totalPage;
    private String currentPage;
    /**
     * Item being filled while its JSON object is read; a new one is created for each array
     * element, so every added entry is a distinct object.
     */
    private ItemListing currentProduct;
    private int productCount = 0;

    /**
     * Latches to true the first time isEndReached sees fewer than 10 items and is never reset.
     */
    private boolean endReached = false;

    public ProductListResponse(ArrayList products)
    {
        this.products = products;
    }

    /**
     * Walks the top-level object key by key, so the order of keys in the reply doesn't matter. Any
     * exception, including malformed JSON or a stream error, is caught and printed and parse
     * returns normally. Items completed before the failure stay in the list, while a partly read
     * item is dropped.
     */
    public final void parse(InputStream inputStream)
    {
        try
        {
            // The reader is not closed here and gets no explicit charset, so InputStreamReader
            // decodes with the platform default and the stream stays with the caller.
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
            reader.beginObject();

            while ( reader.hasNext() )
            {
                String nodeName = reader.nextName();
                if ( nodeName.equals("total_page") )
                {
                    totalPage = reader.nextString();
                }
                else if ( nodeName.equals("current_page") )
                {
                    currentPage = reader.nextString();
                }
                else if ( nodeName.equals("product") )
                {
                    // Each array element must be an object; any other token makes beginObject
                    // throw, which ends the whole parse through the catch below.
                    reader.beginArray(); // product array start
                    while ( reader.hasNext() ) 
                    {
                        currentProduct = new ItemListing();

                        reader.beginObject(); // item start
                        while ( reader.hasNext() )
                        {
                            nodeName = reader.nextName();
                            // process item nodes
                            if ( nodeName.equals("site_id") )
                            {
                                currentProduct.setSiteId( reader.nextString() );
                            }
                            else if ( nodeName.equals("urlcrc_siteid") )
                            {
                                currentProduct.setGoodsCode( reader.nextString() );
                            }
                            else if ( nodeName.equals("site_name") )
                            {
                                currentProduct.setSiteName( reader.nextString() );
                            }
                            else if ( nodeName.equals("site_url") )
                            {
                                currentProduct.setSiteUrl( reader.nextString() );
                            }
                            else if ( nodeName.equals("brand") )
                            {
                                currentProduct.setBrand( reader.nextString() );
                            }
                            else if ( nodeName.equals("title") )
                            {
                                currentProduct.setTitle( reader.nextString() );
                            }
                            else if ( nodeName.equals("price") )
                            {
                                // The price key fills the current price and last_price the
                                // previous one; all values are stored as the raw strings from the
                                // reply, with no numeric conversion.
                                currentProduct.setNowPrice( reader.nextString() );
                            }
                            else if ( nodeName.equals("last_price") )
                            {
                                currentProduct.setLastPrice( reader.nextString() );
                            }
                            else if ( nodeName.equals("class_id") )
                            {
                                currentProduct.setClassId( reader.nextString() );
                            }
                            else if ( nodeName.equals("class_name") )
                            {
                                currentProduct.setClassName( reader.nextString() );
                            }
                            else if ( nodeName.equals("price_range") )
                            {
                                currentProduct.setPriceRange( reader.nextString() );
                            }
                            else if ( nodeName.equals("url") )
                            {
                                currentProduct.setUrl( reader.nextString() );
                            }
                            else
                            {
                                // Unknown item keys are skipped whole, nested objects and arrays
                                // included, so the reader stays aligned on the next key.
                                reader.skipValue();
                            }
                        }
                        reader.endObject(); // item end
                        ++productCount;
                        // Added only after endObject succeeds, so an item interrupted by an error
                        // is never recorded half-filled.
                        products.add( currentProduct );

                    }
                    reader.endArray(); // products array end
                }
                else
                {
                    reader.skipValue();
                }
            }
            reader.endObject(); // main object end
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Compares the size of the whole shared list, not only this reply's items, with 10: a list of
     * 7 items returns true, while 10 or more returns false unless an earlier call already latched
     * endReached.
     */
    public final boolean isEndReached()
    {
        if ( products.size() < 10 )
        {
            endReached = true;
        }
        return endReached;
    }

    /**
     * Returns the same list passed to the constructor, not a copy.
     */
    public final ArrayList getProducts()
    {
        return this.products;
    }

}
