/*
 * Holds a name, a URL and a description as public mutable strings, all three set together by the
 * constructor.
 */
package app.search.model;

public class SearchEntry {
    public SearchEntry(String _name, String _url, String _desc) {
        name = _name;
        url = _url;
        description = _desc;
    }

    public String name;
    public String url;
    public String description;
}
