/*
 * Downloads an RSS-like feed from the static urlS and turns each item into an RSSObject. parseRSS
 * registers android.sax listeners for the rss/item path and its child elements, then calls
 * downloadURL, which keeps only the item lines of the response inside a synthetic <rss> root, and
 * hands that text to Xml.parse. The item start listener creates rssObject, the child listeners
 * fill its fields from element text, and the item end listener appends it to list, which
 * getRSSList returns.
 */
package com.raltaza.belediyem.util;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.raltaza.belediyem.classmanager.RSSObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RSSHandler extends DefaultHandler 
{

    public static String urlS;
    
    // List of parsed RSS items
    private ArrayList<RSSObject> list = new ArrayList<RSSObject>();
    private InputStream inputStream;  
    // Current item
    private RSSObject rssObject;
    
    
    public void parseRSS()
    {
    	// Clearing first makes repeated calls replace the earlier items instead of adding to them;
    	// the same list object stays in use, so a list taken from getRSSList earlier sees the
    	// change.
    	if(list.size()>0)
    		list.clear();
        // Create RootElement - top node of the XML  
        RootElement root = new RootElement("rss");  
        
        // XML node <rss>->item->title
        Element channelItem = root.getChild("item");
        // Children are matched only directly under item, which sits directly under rss, so these
        // listeners fire only while an item is open and rssObject has been created.
        Element channelTitle = channelItem.getChild("title");
        
        // XML node <rss>->item->description
        Element channelDescription = channelItem.getChild("description");
        
        Element channelDescriptionNM = channelItem.getChild("descriptionm");
        
        Element channelContent = channelItem.getChild("content");
        
        Element channelSpot = channelItem.getChild("spot");
        
        Element channelImgUrl = channelItem.getChild("foto");

        Element channelDetayLink = channelItem.getChild("detaylink");
        
        Element channelLongi = channelItem.getChild("longtit");
        
        Element channelLati = channelItem.getChild("latit");

        root.setElementListener(new ElementListener() {
			
			@Override
			public void start(Attributes attributes) {
				System.out.println("Root basladi");				
			}
			
			@Override
			public void end() {
			}
		});
        
        
        // XML node <rss>->item - create a new instance of item when parsed
        channelItem.setElementListener(new ElementListener() 
        {
			@Override
			public void end()
            {
				list.add(rssObject);  
            }
			
            @Override
            public void start(Attributes attributes)  
            {
            	// A new object per item; the text listeners write into this shared field until end
            	// adds it to the list.
            	rssObject = new RSSObject();
            } 
        });

        
        channelTitle.setEndTextElementListener(new EndTextElementListener()
        {
			@Override
			public void end(String body) 
			{
				if(body != null)  
					rssObject.setTitle(body); 			
			}
		});
        
        channelDescription.setEndTextElementListener(new EndTextElementListener()
        {
	    		@Override
	    		public void end(String body)
	    		{
	    			if(body != null)
	    				rssObject.setDescription(body);
	    		}
     	});
        
    
        channelContent.setEndTextElementListener(new EndTextElementListener()
        {
			@Override
			public void end(String body) 
			{
				if(body != null)  
					rssObject.setContent(body); 				
			}
		});
        
        channelSpot.setEndTextElementListener(new EndTextElementListener()
        {
			@Override
			public void end(String body) 
			{
				if(body != null)  
					rssObject.setSpot(body); 				
			}
		});
        
        channelDescriptionNM.setEndTextElementListener(new EndTextElementListener()
        {
	    		@Override
	    		public void end(String body)
	    		{
	    			if(body != null)
	    				rssObject.setDescriptionNM(body);
	    		} 
      });	
        
        channelImgUrl.setEndTextElementListener(new EndTextElementListener()
        {
			@Override
			public void end(String body) 
			{
				if(body != null)
				{
					// only the first image of the list is used
					String imgNames[] = body.split("\u00be");
					
					// With no separator in the text, split returns the whole body as the single
					// element, so the full text becomes the image URL.
					rssObject.setImgUrl(imgNames[0]);
				}
			}
		});
       
        
        channelDetayLink.setEndTextElementListener(new EndTextElementListener()
        {
			@Override
			public void end(String body) 
			{
					rssObject.setDetayLink(body); 			
			}
		});
      
        channelLati.setEndTextElementListener(new EndTextElementListener()
        {
			@Override
			public void end(String body) 
			{
				if(body != null)  
					rssObject.setLatitude(body); 				
			}
		});
       
        
        channelLongi.setEndTextElementListener(new EndTextElementListener()
        {
			@Override
			public void end(String body) 
			{
				if(body != null)  
					rssObject.setLongitude(body); 				
			}
		});
        
        					// A SAXException stops parsing silently; items whose end tag was
        					// reached before the error remain in list.
        					try {
								// downloadURL returns the empty string on an I/O failure, in which
								// case nothing is parsed and list stays empty.
								String xml = this.downloadURL();
								if(xml.equals(""))
									System.out.println("hata!");
		    			
		    			// Parse XML  
								else
		    			Xml.parse(xml, root.getContentHandler());  
	                  
	                
						} catch (SAXException e1) {
						}
        
        
    }
    
    public ArrayList<RSSObject> getRSSList()
    {
    	return this.list;
    }

    private String downloadURL(){
    	
    	try{    		
    		StringBuffer stringBuffer = new StringBuffer();
    		URL url = new URL(urlS);

			URLConnection uc = url.openConnection(); 

			// Get the input stream
			BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream(), "windows-1254"), 8 * 1024);
			boolean flag = false;
			
			stringBuffer.append("<rss>");
			
			String inputLine;
			 
			// Write the input stream into a string
			while((inputLine = in.readLine()) != null) 
			{ 
				// Only one leading space is removed, so a line indented with two spaces, as in "
				// <item>", does not start with "<item>" and opens no item.
				if(inputLine.startsWith(" "))
					inputLine = inputLine.substring(1,inputLine.length());
						
				// flag is true while inside an item. Trace: "<channel>" is skipped,
				// "<item><title>A</title>" is kept and sets flag, "</item>" is kept and clears it,
				// and a following "<title>X</title>" is skipped, giving
				// "<rss><item><title>A</title></item></rss>".
				if(inputLine.startsWith("<item>") || flag == true)
				{
					stringBuffer.append(inputLine);
					flag = true;
				}
				// The line that closes an item is kept above; the lines after it are dropped until
				// the next item.
				if(inputLine.startsWith("</item>") || inputLine.endsWith("</item>"))
					flag = false;
			}
			
			stringBuffer.append("</rss>");
			return stringBuffer.toString();
    		}
    	
		catch(final IOException e){e.printStackTrace();}    		
    	return "";  				    	  				    	  	
	}
    
    

    
}
