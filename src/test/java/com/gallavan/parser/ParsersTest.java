package com.gallavan.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallavan.model.ContactInfo;
import com.gallavan.model.ProductSummary;
import com.gallavan.model.Tag;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

public class ParsersTest {

    /**
     * Input is encoded as UTF-8, so the Chinese names reach the parsers as UTF-8 bytes.
     */
    private static InputStream json(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void brandParserReadsNamesAndKeepsWhatCameBeforeABrokenEntry() {
        ArrayList<Tag> brands = new ArrayList<Tag>();
        // An entry with no id still counts, and the unknown key "x" is ignored.
        new BrandParser(brands).parse(json("{\"brands\":[{\"brand\":\"诺基亚\",\"id\":\"3\"},{\"brand\":\"苹果\"}],\"x\":1}"));
        assertEquals(2, brands.size());
        assertEquals("诺基亚", brands.get(0).getName());

        ArrayList<Tag> broken = new ArrayList<Tag>();
        // The input is cut off inside the second entry: the entry read before the break is kept
        // and parse throws nothing.
        new BrandParser(broken).parse(json("{\"brands\":[{\"brand\":\"三星\"},{\"brand\":"));
        assertEquals(1, broken.size());
    }

    @Test
    public void followerParserReadsPeopleAndPagesByTen() {
        ArrayList<ContactInfo> followers = new ArrayList<ContactInfo>();
        FollowerParser parser = new FollowerParser(followers);
        parser.parse(json("{\"follow_count\":\"15\",\"pg\":\"1\",\"follower\":[{\"id\":\"7\",\"nickname\":\"小王\"}]}"));
        assertEquals("7", followers.get(0).getUserId());
        assertEquals("小王", followers.get(0).getNickname());
        // With 15 followers at ten per page, page 1 is not the last page.
        assertFalse(parser.isLastPage());

        FollowerParser second = new FollowerParser(new ArrayList<ContactInfo>());
        second.parse(json("{\"follow_count\":\"15\",\"pg\":\"2\",\"follower\":[]}"));
        // Page 2 covers followers 11 to 20, which reaches the count of 15, so it is the last page.
        assertTrue(second.isLastPage());

        FollowerParser empty = new FollowerParser(new ArrayList<ContactInfo>());
        empty.parse(json("{\"follow_count\":\"\",\"pg\":\"1\",\"follower\":[]}"));
        // An empty count is treated as last page, not as an error.
        assertTrue(empty.isLastPage());
    }

    @Test
    public void productParserFillsSummariesAndEndsOnAShortPage() {
        ArrayList<ProductSummary> products = new ArrayList<ProductSummary>();
        ProductParser parser = new ProductParser(products);
        parser.parse(json("{\"total_page\":\"1\",\"current_page\":\"1\",\"product\":[{\"urlcrc_siteid\":\"11_2\",\"title\":\"N97\",\"price\":\"1999\"}]}"));
        assertEquals(1, products.size());
        assertEquals("11_2", products.get(0).getProductCode());
        assertEquals("N97", products.get(0).getTitle());
        assertEquals("1999", products.get(0).getPrice());
        // current_page equal to total_page marks the last page.
        assertTrue(parser.isLastPage());
    }

    @Test
    public void productParserLeavesTheListEmptyOnAnEmptyAnswer() {
        ArrayList<ProductSummary> products = new ArrayList<ProductSummary>();
        // Empty input adds nothing and does not throw.
        new ProductParser(products).parse(json(""));
        assertTrue(products.isEmpty());
    }
}
