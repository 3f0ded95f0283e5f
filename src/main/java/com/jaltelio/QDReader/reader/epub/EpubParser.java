/*
 * Reads an EPUB as a zip archive, and getNavPoints must run first. It reads META-INF/container.xml
 * to find the OPF path, then parses the OPF into title, author, coverId, the id-to-item manifest
 * map and the spine list of hrefs. It then sets basePath to the OPF's folder and parses the NCX
 * into a list of NavPoint entries. openEntry, readEntryText and getImageStream resolve hrefs
 * against basePath, so before getNavPoints they look paths up from the archive root and see an
 * empty manifest.
 */
package com.jaltelio.QDReader.reader.epub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Epub解析器.
 *
 */
public final class EpubParser{

	/**
	 * Opened once in the constructor and used by every later read; it stays null if the file
	 * cannot be opened.
	 */
	private ZipFile zipFile;

	/**
	 * Set by parseContainer from the first rootfile's full-path attribute, relative to the archive
	 * root.
	 */
	private String opfPath;//opf路径
	/**
	 * href of the NCX item, relative to the OPF's folder, so it is prefixed with basePath before
	 * lookup.
	 */
	private String ncxPath;//ncx路径
	/**
	 * Folder of the OPF file with a trailing slash, e.g. "OEBPS/" for "OEBPS/content.opf"; it
	 * stays empty when the OPF sits at the archive root.
	 */
	private String basePath="";

	/**
	 * Value of the content attribute of the first meta element whose name attribute is exactly
	 * "cover".
	 */
	public String coverId;//封面id
	public String title;
	public String author;

	/**
	 * Maps manifest item id to ManifestItem; a later item with a repeated id replaces the earlier
	 * one.
	 */
	private HashMap manifest= new HashMap();
	/**
	 * hrefs of the spine itemrefs in reading order; parseOpf only appends, so a second
	 * getNavPoints call adds them again.
	 */
	public ArrayList spine= new ArrayList();

	/**
	* 读取Epub文件作为Zip压缩包
	*/
	public EpubParser(String zipPath) {
		// An IOException is only printed, leaving zipFile null.
		try {
			zipFile= new ZipFile(zipPath);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建不加载外部实体的解析器
	 */
	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory= DocumentBuilderFactory.newInstance();
		// Turns off external general entities, external parameter entities and external DTD
		// loading; if the factory rejects one feature, the rest of this block is skipped and
		// defaults remain.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时保持默认设置
		}
		return factory.newDocumentBuilder();
	}

	/**
	 * With an id, opens that manifest item only if its media type is JPEG, PNG, GIF, TIFF or BMP,
	 * compared case-insensitively, else returns null. With null, it tries the item with id "cover"
	 * and then "cover-image" under the same check.
	 */
	public final InputStream getImageStream(String imgid){
		InputStream is= null;

		if (imgid!= null){
			//传递ID
			if (manifest.containsKey(imgid)){
				ManifestItem mi= (ManifestItem) manifest.get(imgid);
				if (mi.mediaType.equalsIgnoreCase("image/jpeg")){
					is= this.openImageItem(imgid);
				}
				else if (mi.mediaType.equalsIgnoreCase("image/png")){
					is= this.openImageItem(imgid);
				}
				else if (mi.mediaType.equalsIgnoreCase("image/gif")){
					is= this.openImageItem(imgid);
				}
				else if (mi.mediaType.equalsIgnoreCase("image/tiff")){
					is= this.openImageItem(imgid);
				}
				else if (mi.mediaType.equalsIgnoreCase("image/bmp")){
					is= this.openImageItem(imgid);
				}
			}
		}
		else{
			//不传
			if (manifest.containsKey("cover")){
				ManifestItem mi= (ManifestItem) manifest.get("cover");
				if (mi.mediaType.equalsIgnoreCase("image/jpeg")){
					return this.openImageItem("cover");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/png")){
					return this.openImageItem("cover");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/gif")){
					return this.openImageItem("cover");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/tiff")){
					return this.openImageItem("cover");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/bmp")){
					return this.openImageItem("cover");
				}
			}
			// Reached when there is no "cover" item or its type is not one of the five image
			// types.
			if (manifest.containsKey("cover-image")){
				ManifestItem mi= (ManifestItem) manifest.get("cover-image");
				if (mi.mediaType.equalsIgnoreCase("image/jpeg")){
					is= this.openImageItem("cover-image");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/png")){
					is= this.openImageItem("cover-image");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/gif")){
					is= this.openImageItem("cover-image");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/tiff")){
					is= this.openImageItem("cover-image");
				}
				else if (mi.mediaType.equalsIgnoreCase("image/bmp")){
					is= this.openImageItem("cover-image");
				}
			}
		}

		return is;
	}

	/**
	 * Looks the id up again and opens its href through openEntry, so the href is resolved against
	 * basePath.
	 */
	private InputStream openImageItem(String imgid){
		if (manifest.containsKey(imgid)){
			ManifestItem mi= (ManifestItem) manifest.get(imgid);
			return openEntry(mi.href);
		}
		return null;
	}

	/**
	* 打开某个在压缩包中的项
	* @param entryPath 打开的路径
	* @return 返回此项的输入流. 失败为空
	*/
	public final InputStream openEntry(String entryPath){

		InputStream outstream= null;

		// Only one leading "../" is removed and basePath is kept whole, e.g. "../img/a.png" with
		// basePath "OEBPS/" looks up "OEBPS/img/a.png".
		if (entryPath.startsWith("../")){
			entryPath= entryPath.substring(3);
		}

		// A missing entry returns null; an IOException while opening also yields null after being
		// printed.
		ZipEntry entry= zipFile.getEntry(basePath+ entryPath);
		if (entry== null){
			return null;
		}

		try {
			outstream= zipFile.getInputStream(entry);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return outstream;
	}

	/**
	 * 读取Zip项里的字符串
	 * @param entryPath 项的路径(不是文件路径)
	 * @return 项里包含的字符串
	 */
	public final String readEntryText(String entryPath){
		String ssstream= null;

        try {
        	InputStream instream = openEntry(entryPath);
        	ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            // Copies the whole entry into memory in 8 KB chunks until read returns no more bytes.
            byte[] buffer = new byte[8192];
            int len=0;
            while((len = instream.read(buffer)) > 0){
            	outstream.write(buffer, 0, len);
            }
            outstream.flush();
            // Decodes with the platform default charset.
            ssstream= new String(outstream.toByteArray());

            instream.close();
            outstream.close();
        } catch(Exception e){
        	e.printStackTrace();
        }

		// On any exception ssstream is still null, and that null is what TextJoiner.processText
		// receives.
		return TextJoiner.processText(ssstream);
	}



	/**
	 * 解析目录
	 * @return 目录
	 */
	public final ArrayList getNavPoints(){
		ArrayList la= null;
		//读取container
		ZipEntry containerEntry = zipFile.getEntry("META-INF/container.xml");
		// Each step feeds the next: the container gives opfPath, and the OPF fills manifest and
		// ncxPath; a failure in either step returns null.
		if (this.parseContainer(containerEntry)){
			//读取opf文件
			ZipEntry opfEntry= zipFile.getEntry(opfPath);
			if (this.parseOpf(opfEntry)){

				if(coverId!= null){
					manifest.get(coverId);
				}

				// basePath is set only after the OPF is parsed, e.g. "OEBPS/content.opf" gives
				// "OEBPS/".
				if (opfPath.contains("/")){
					basePath= opfPath.substring(0, opfPath.lastIndexOf("/"))+"/";
				}

				// With no NCX item found, the result is null even though the OPF metadata,
				// manifest and spine were read.
				if (ncxPath!= null && ncxPath.length()>0){
					ZipEntry ncxEntry= zipFile.getEntry(basePath+ this.ncxPath);
					la= parseNcx(ncxEntry);
				}
			}
		}
		return la;
	}

	/**
	 * 解析container中的opf元素
	 * @return 是否成功
	 */
	private boolean parseContainer(ZipEntry containerEntry){
		try {
			InputStream docStream= zipFile.getInputStream(containerEntry);
			Document doc= newDocumentBuilder().parse(docStream);
			Element docElem= doc.getDocumentElement();
			NodeList rootfiles=docElem.getElementsByTagName("rootfile");

			//似乎只用到了第一个rootfile
			Node rootfile= rootfiles.item(0);
			// Only the first rootfile is used; if there is none, the null item throws and the
			// method returns false.
			NamedNodeMap attributes= rootfile.getAttributes();
			Node fullPath= attributes.getNamedItem("full-path");
			opfPath= fullPath.getNodeValue();

			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 解析opf元素
	 * @return 是否成功
	 */
	private boolean parseOpf(ZipEntry opfENtry){
		try {
			InputStream docStream= zipFile.getInputStream(opfENtry);
			Document doc= newDocumentBuilder().parse(docStream);
			Element docElem= doc.getDocumentElement();

			Element metaData=null;
			Element manifestElem=null;
			Element spineElem=null;

			// Only direct children of the root element are scanned, by node name ignoring case;
			// with several matches the last one wins.
			NodeList childead= docElem.getChildNodes();
			for (int i= 0; i< childead.getLength(); i++){
				Node item= docElem.getChildNodes().item(i);

				//取得metadata
				if (item.getNodeName().equalsIgnoreCase("metadata")){
					metaData= (Element) item;
				}

				//取得manifest
				if (item.getNodeName().equalsIgnoreCase("manifest")){
					manifestElem= (Element) item;
				}

				//取得spine
				if (item.getNodeName().equalsIgnoreCase("spine")){
					spineElem= (Element) item;
				}
			}

			// 取得标题,作者和封面
			if (metaData!= null){
				// 取得标题
				title=firstText(metaData, "dc:title");

				// 取得作者
				author=firstText(metaData, "dc:creator");

				NodeList l= metaData.getElementsByTagName("meta");
				for (int i= 0; i< l.getLength(); i++){
					Element sub= (Element) l.item(i);
					// Stops at the first meta whose name attribute is exactly "cover"; meta
					// elements without a name attribute are skipped.
					if (sub.hasAttribute("name")){// 在 name属性下找到cover
						if (sub.getAttribute("name").equals("cover")){
							coverId= sub.getAttribute("content");//取到封面
							break;
						}
					}
				}
			}

			//read manifest
			if (manifestElem!= null){
				NodeList l= manifestElem.getElementsByTagName("item");

				for (int i= 0; i< l.getLength(); i++){
					Element sub= (Element) l.item(i);
					ManifestItem mi= new ManifestItem();
					mi.id= sub.getAttribute("id");
					mi.href= sub.getAttribute("href");
					mi.mediaType= sub.getAttribute("media-type");

					manifest.put(mi.id, mi);
				}
			}

			//read spine
			if (spineElem!= null){
				NodeList l= spineElem.getElementsByTagName("itemref");

				for (int i= 0; i< l.getLength(); i++){
					Element sub= (Element) l.item(i);
					String idref= sub.getAttribute("idref");

					ManifestItem mi= (ManifestItem) manifest.get(idref);

					// An idref absent from the manifest throws here, and parseOpf then returns
					// false with metadata and manifest already filled.
					spine.add(mi.href);
				}
			}

			// The item with id "ncx" is preferred; otherwise the first item with the NCX media
			// type in HashMap iteration order is used.
			if (manifest.containsKey("ncx")){
				ManifestItem mi= (ManifestItem) manifest.get("ncx");
				ncxPath= mi.href;
			}
			else {
				for (Object o : manifest.values()){
					ManifestItem mi= (ManifestItem) o;
					if ("application/x-dtbncx+xml".equalsIgnoreCase(mi.mediaType)){
						ncxPath= mi.href;
						break;
					}
				}
			}

			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 取得第一个指定标签的文本, 没有则为空
	 */
	private static String firstText(Element parent, String tag){
		// Matches the qualified tag name, such as "dc:title", among all descendants in document
		// order.
		Node n= parent.getElementsByTagName(tag).item(0);
		if (n== null || n.getFirstChild()== null){
			return null;
		}
		return n.getFirstChild().getNodeValue();
	}

	/**
	 * 解析ncx元素, 使用其中的目录信息
	 * @return 目录列表, 失败为空
	 */
	private ArrayList parseNcx(ZipEntry ncxEntry){
		ArrayList la= null;

		try {
			InputStream docStream= zipFile.getInputStream(ncxEntry);
			Document doc= newDocumentBuilder().parse(docStream);
			Element docElem= doc.getDocumentElement();
			//读取navPoint, label, content
			NodeList navList= docElem.getElementsByTagName("navPoint");
			la= new ArrayList();
			// Nested navPoints are also returned, in document order, so the list is flat with each
			// child after its parent.
			for (int i= 0; i<navList.getLength(); ++i){
				Element navElem= (Element) navList.item(i);

				NavPoint np= new NavPoint();

				np.id= navElem.getAttribute("id");
				np.playOrder= navElem.getAttribute("playOrder");

				// Takes the first text descendant, which is this navPoint's own label when the
				// label precedes any nested navPoints.
				Node navLabel= navElem.getElementsByTagName("text").item(0);
				np.label= navLabel.getFirstChild().getNodeValue();

				Element content= (Element) navElem.getElementsByTagName("content").item(0);
				np.src= content.getAttribute("src");

				la.add(np);
			}
		}
		catch (Exception e) {
			// A navPoint lacking a text child or content element throws, and the whole list is
			// dropped rather than returned partly filled.
			e.printStackTrace();
			la= null;
		}
		return la;
	}
}
