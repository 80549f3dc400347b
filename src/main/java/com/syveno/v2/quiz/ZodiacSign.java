/*
 * Holds one zodiac sign read from an XML element: its start and end month and day, its names, a
 * description, and a rating for each other sign named in its link children. The constructor finds
 * a drawable id from the name. getLikeness turns the stored rating into a randomised score.
 */
package com.syveno.v2.quiz;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZodiacSign {

    public static final String XML_NODE_START_MONTH = "startMonth";
    public static final String XML_NODE_START_DAY = "startDay";
    public static final String XML_NODE_END_MONTH = "endMonth";
    public static final String XML_NODE_END_DAY = "endDay";
    public static final String XML_NODE_DESCRIPTION = "description";
    public static final String XML_NODE_NAME = "name";
    public static final String XML_ATTRIBUTE_LINK_NAME = "name";
    public static final String XML_NODE_LINKS = "link";
    public static final String XML_NODE_ENGLISH_NAME = "englishName";

    /**
     * These start at 1 but keep that value only when the node is not an Element. A parsed element
     * with a missing or non-numeric tag gets -1.
     */
    private int startMonth = 1;

    private int startDay = 1;

    private int endMonth = 1;

    private int endDay = 1;

    private String description = null;

    /**
     * Other sign name mapped to its rating, taken from the link elements' name attribute and text.
     */
    private Map<String, Integer> links = new HashMap<String, Integer>();

    private String name = null;

    private String englishName = null;

    private int iconResId = -1;

    public ZodiacSign(Activity activity, Node node) {
        // For a non-Element node only the defaults and the icon lookup apply, so name stays null
        // and iconResId stays -1.
        if (node instanceof Element) {
            Element n = (Element) node;
            this.startMonth = getNodeValueInt(n, XML_NODE_START_MONTH);
            this.startDay = getNodeValueInt(n, XML_NODE_START_DAY);
            this.endMonth = getNodeValueInt(n, XML_NODE_END_MONTH);
            this.endDay = getNodeValueInt(n, XML_NODE_END_DAY);
            this.name = getNodeValue(n, XML_NODE_NAME);
            this.englishName = getNodeValue(n, XML_NODE_ENGLISH_NAME);
            this.description = getNodeValue(n, XML_NODE_DESCRIPTION);

            // getElementsByTagName searches all descendants, not just direct children. A link
            // whose text is not an integer is skipped, and a repeated sign name keeps the last
            // value.
            NodeList links = n.getElementsByTagName(XML_NODE_LINKS);
            for (int i = 0; i < links.getLength(); i++) {
                Node link = links.item(i);
                if (link instanceof Element) {
                    Element l = (Element) link;
                    String targetSign = l.getAttribute(XML_ATTRIBUTE_LINK_NAME);
                    String attitude = l.getTextContent();
                    try {
                        this.links.put(targetSign, Integer.parseInt(attitude));
                    } catch (NumberFormatException e) {
                        // ignore exception
                    }
                }
            }
        }
        // For example, name "Aries" looks up drawable "zodiac_aries". getIdentifier returns 0 when
        // no such drawable exists. A sign without a name keeps -1.
        this.iconResId = (this.name == null) ? -1 : activity.getResources().getIdentifier(
                "zodiac_" + this.name.toLowerCase(),
                "drawable",
                activity.getPackageName()
        );
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * A sign with no stored rating counts as 50. A rating of 100 becomes 90..100, and 0 becomes
     * 0..39. Any other rating rises by the absolute value of a Gaussian times 15, then is
     * truncated: 60 with a draw of -1.2 gives 78, and 95 with 1.0 gives 110, so results can go
     * above 100.
     */
    public int getLikeness(String otherSign) {
        Integer rating = this.links.get(otherSign);
        int rez = (rating != null) ? rating : 50;
        return (rez == 100) ? rez - new Random().nextInt(11) :
                (rez == 0) ? rez + new Random().nextInt(40) :
                        (int) (rez + Math.abs(new Random().nextGaussian()) * 15.0);
    }

    /**
     * When the tag is absent, item(0) is null and the call throws. The catch turns that into null.
     */
    private String getNodeValue(Element n, String tagName) {
        try {
            return n.getElementsByTagName(tagName).item(0).getTextContent();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing tag reaches parseInt as null, which throws, so both missing and non-numeric values
     * give -1.
     */
    private int getNodeValueInt(Element n, String tagName) {
        try {
            return Integer.parseInt(getNodeValue(n, tagName));
        } catch (Exception e) {
            return -1;
        }
    }
}
