/*
 * A list of CustomOtherMenu that is read from and written to JSON text with Jackson. It can also
 * be merged with another list by menu id and filtered against a time window. parse and
 * toJsonString each build a fresh ObjectMapper, send any failure to CrashLogger and return null
 * instead of throwing. add and validDateMenu return new lists, while setClicked and setDisplayed
 * change the shared menu objects in place. hasNewMenu and validDateMenu use the same window test,
 * which includes both ends, and a menu with a null open or close date never passes it.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import app.util.CrashLogger;

public class CustomOtherMenuList extends ArrayList<CustomOtherMenu> {

	/**
	 * Linear scan by id; a null id gives false even if some menu has a null id, so add always
	 * appends menus whose id is null.
	 */
	private boolean contains( String id ) {
		if ( id == null ) {
			return false;
		}

		Iterator<CustomOtherMenu> iter = this.iterator();
		for ( ; iter.hasNext(); ) {
			String itemId = iter.next().getId();
			if ( id.equals( itemId ) ) {
				return true;
			}
		}
		
		return false;
	}
	
	public static CustomOtherMenuList parse( String jsonText ) {
		if ( jsonText == null ) {
			return null;
		}
		
		ObjectMapper mapper = new ObjectMapper();
		
		CustomOtherMenuList value = null;
		try {
			// JsonParseException and JsonMappingException are subclasses of IOException, so their
			// catch clauses must come first; every branch leaves value null.
			value = mapper.readValue( jsonText, CustomOtherMenuList.class );
		} catch ( JsonParseException e ) {
			CrashLogger.crashlytics.recordException( e );
		} catch ( JsonMappingException e ) {
			CrashLogger.crashlytics.recordException( e );
		} catch ( IOException e ) {
			CrashLogger.crashlytics.recordException( e );
		}
		
		return value;
	}
	
	/**
	 * The copy is shallow, so both lists hold the same CustomOtherMenu objects. A menu already in
	 * this list wins over one with the same id, and repeats inside menuList are dropped too,
	 * because value grows as it goes. Example: [a,b] merged with [b,c,c] gives [a,b,c].
	 */
	public CustomOtherMenuList add( CustomOtherMenuList menuList ) {
		// ArrayList.clone keeps the runtime class, so the cast holds and this list is left
		// unchanged.
		CustomOtherMenuList value = (CustomOtherMenuList) this.clone();
		
		Iterator<CustomOtherMenu> iter = menuList.iterator();
		for ( ; iter.hasNext(); ) {
			CustomOtherMenu menu = iter.next();

			if ( value.contains( menu.getId() ) ) {
				continue;
			}
			
			value.add( menu );
		}

		return value;
	}

	@JsonIgnore
	public boolean hasNewMenu( long currentTime ) {
		boolean ret = false;

		Iterator<CustomOtherMenu> iter = this.iterator();
		for ( ; iter.hasNext(); ) {
			CustomOtherMenu menu = iter.next();

			if ( menu.isClicked() ) {
				continue;
			}

			Date openDate = menu.getOpenDate();
			if ( openDate == null ) {
				continue;
			}
			long openTime = openDate.getTime();
			if ( currentTime < openTime ) {
				continue;
			}

			Date closeDate = menu.getCloseDate();
			if ( closeDate == null ) {
				continue;
			}
			long closeTime = closeDate.getTime();
			if ( currentTime > closeTime ) {
				continue;
			}

			ret = true;
			break;
		}

		return ret;
	}
	
	@JsonIgnore
	public void setClicked( String id ) {
		if ( id == null ) {
			return;
		}
		
		Iterator<CustomOtherMenu> iter = this.iterator();
		for ( ; iter.hasNext(); ) {
			CustomOtherMenu menu = iter.next();
			String menuId = menu.getId();
			if ( id.equals( menuId ) ) {
				menu.setClicked( true );
			}
		}
	}

	@JsonIgnore
	public void setDisplayed( String id ) {
		if ( id == null ) {
			return;
		}
		
		Iterator<CustomOtherMenu> iter = this.iterator();
		for ( ; iter.hasNext(); ) {
			CustomOtherMenu menu = iter.next();
			String menuId = menu.getId();
			if ( id.equals( menuId ) ) {
				menu.setDisplayed( true );
			}
		}
	}

	public String toJsonString() {
		ObjectMapper mapper = new ObjectMapper();
		
		String value = null;
		try {
			value = mapper.writeValueAsString( this );
		} catch ( JsonProcessingException e ) {
			CrashLogger.crashlytics.recordException( e );
		}
		
		return value;
	}

	/**
	 * Same window test as hasNewMenu, but the clicked flag is ignored.
	 */
	public CustomOtherMenuList validDateMenu( long currentTime ) {
		CustomOtherMenuList value = new CustomOtherMenuList();

		Iterator<CustomOtherMenu> iter = this.iterator();
		for ( ; iter.hasNext(); ) {
			CustomOtherMenu menu = iter.next();

			Date openDate = menu.getOpenDate();
			if ( openDate == null ) {
				continue;
			}
			long openTime = openDate.getTime();
			if ( currentTime < openTime ) {
				continue;
			}

			Date closeDate = menu.getCloseDate();
			if ( closeDate == null ) {
				continue;
			}
			long closeTime = closeDate.getTime();
			if ( currentTime > closeTime ) {
				continue;
			}

			value.add( menu );
		}
		
		return value;
	}
}
