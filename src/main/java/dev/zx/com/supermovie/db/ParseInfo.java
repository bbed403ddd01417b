package dev.zx.com.supermovie.db;

/**
 * One parse line: its name, how it parses (2 = in a WebView, else a JSON API), the API address
 * the page URL is appended to, the Referer it wants and the JSON field holding the stream link.
 */
public class ParseInfo {

    private String name;
    private int method;
    private String parse;
    private String refer;
    private String kwd;

    public String getName() { return name; }

    public int getMethod() { return method; }

    public String getParse() { return parse; }

    public String getRefer() { return refer; }

    public String getKwd() { return kwd; }
}
