package app.ui.adapter2;

// Callback type held by the VOD adapter; see VodClickListener.
public interface VodActionListener {

}
