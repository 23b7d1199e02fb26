/*
 * Parses a dialog layout XML file from the app's assets into a ViewConfig tree. loadDialog opens
 * the asset, and parseDocument reads it with a DOM parser and fills a root ViewConfig from the
 * root element's attributes. parseChildren then recurses through element children, storing each
 * child config in a map keyed by its content attribute and in a list that keeps document order.
 * The root config lives in dialogConfig, which loadDialog resets on each call.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DialogConfigParser {
	private Context context;
	private ViewConfig dialogConfig;
	private ViewConfig progressConfig;
	private ViewConfig successConfig;
	private ViewConfig purchaseConfig;  
	/*
	 * Constructor Of the Configuration Parser 
	 */
	public DialogConfigParser(Context c){
		context = c;
	}
	
	
	/*
	 * Parse All the Attributes of a tag.
	 */
	private HashMap parseAttributes(Element e){
		// Copies every attribute name and value as strings; an element with no attributes gives an
		// empty map.
		NamedNodeMap attributes = e.getAttributes();
		int length = attributes.getLength();
		HashMap map = new HashMap();
		for(int i=0;i<length;i++){
			Node n = attributes.item(i);
			map.put(n.getNodeName(), n.getNodeValue()); 
 		}
		return map;
	}
	
	
	/**
	 * Closes the stream even when parsing throws. A null stream parses nothing and returns
	 * dialogConfig unchanged; the root config is created only after a successful parse.
	 */
	private ViewConfig parseDocument(InputStream in, ViewConfig parent) throws IOException, ParserConfigurationException, SAXException{
		if(in!=null){
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			Document document;
			try {
				document = docBuilder.parse(in);
			} finally {
				in.close();
			}
			Element rootNode = document.getDocumentElement();
			if(dialogConfig == null) dialogConfig = new ViewConfig();
			dialogConfig.parseAttributes(parseAttributes(rootNode));
			parseChildren(rootNode,dialogConfig);
		}
		return dialogConfig;
	}
	
	/*
	 * Traverse All the Children of parent Element.
	 */
	private void parseChildren(Element parent,ViewConfig parentConfig){
		HashMap childMap = new HashMap();
		ArrayList childOrder = new ArrayList();
		NodeList parentNodes = parent.getChildNodes();
		int childCounts = parentNodes.getLength();
		Node n;
		for(int i=0;i<childCounts;i++){
			n = parentNodes.item(i);
			// Text, comment and whitespace nodes are skipped; only elements become configs.
			if(n instanceof Element){
				Element child = (Element)n;
				ViewConfig childConfig = new ViewConfig();
				childConfig.parseAttributes(this.parseAttributes(child));
				// Siblings without a content attribute all share the null key, so later ones
				// replace earlier ones in the map while the order list keeps every entry.
				String key = childConfig.getContent();
				childOrder.add(key);
				childMap.put(key, childConfig);
				parentConfig.setChildren(childMap);
				parentConfig.setChildOrder(childOrder);
				// Any child node, even whitespace text, triggers recursion; an element holding
				// only text keeps the empty child collections its config started with.
				if(child.getChildNodes().getLength()>0){
					parseChildren(child,childConfig);
				}
			}
		}
	}
	
	/**
	 * Returns null, after printing the stack trace, when the asset cannot be opened.
	 */
	private InputStream openAsset(String dialogPath){
		AssetManager mgr = context.getResources().getAssets();
		InputStream in = null;
		try {
			in = mgr.open(dialogPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}
	private ViewConfig configFor(String s) {
		if ("progressdialog.xml".equals(s)) {
			return progressConfig;
		} else if ("sucresultdialog.xml".equals(s)) {
			return successConfig;

		} else if ("purchasedialog.xml".equals(s)) {
			return purchaseConfig;
		}
		return null;
	}
	/*
	 * 打开某个对话框的配置文件。
	 */
	public ViewConfig loadDialog(String dialogPath){
		dialogConfig = configFor(dialogPath);
		// Parse errors are printed and swallowed, which leaves dialogConfig null, so callers get
		// null when the asset is missing or malformed.
		if (dialogConfig == null) {
			try {
				parseDocument(openAsset(dialogPath), dialogConfig);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}
		return dialogConfig;
	}
}
