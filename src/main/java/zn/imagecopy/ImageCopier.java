/*
 * Copies image files whose names contain "@2x" or "@3x" from one fixed source directory into two
 * output directories, removing the marker from each name. "@2x" files go to C:/android1x and "@3x"
 * files go to C:/android2x. Both output directories are prepared first, and the run ends early if
 * either one is unavailable. Each copy replaces any earlier output file, and its progress and
 * failures are printed to the console.
 */
package zn.imagecopy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ImageCopier {

	public static void main(String[] args) {
		File fSrc = new File("C:\\workspace\\acme\\acme_doc_new\\店管家-交付开发文件\\UI\\3.3.5\\切图");
		File f1x = new File("C:/android1x");
		File f2x = new File("C:/android2x");
		// Each flag ends true only if its directory already existed or mkdir created it. mkdir
		// makes one level only, so the parent must already exist.
		boolean flag1x=false,flag2x=false;
		if (!f1x.exists()) {
			flag1x=f1x.mkdir();
		}else{
			flag1x=true;
		}
		if (!f2x.exists()) {
			flag2x=f2x.mkdir();
		}else{
			flag2x=true;
		}
		if (!fSrc.exists()||!flag1x||!flag2x) {
			return;
		}
		boolean isDirectory = fSrc.isDirectory();
		if (!isDirectory) {
			return;
		}
		// list() returns null on an I/O error, so both null and empty end the run without copying
		// anything.
		String[] list = fSrc.list();
		if (list==null||list.length==0) {
			return;
		}else{
			System.out.println("共需复制"+list.length+"个文件：");
			for (String string : list) {
				
				// Names with neither marker are skipped. A name holding both markers takes the
				// "@2x" branch, because that check runs first.
				if (string.contains("@2x")||string.contains("@3x")) {
					
					File fInSrc = new File("C:\\workspace\\acme\\acme_doc_new\\店管家-交付开发文件\\UI\\3.3.5\\切图\\"+string);
					boolean isFile = fInSrc.isFile();
					if (!isFile) {
						return;
					}
					File file = null;
					if (string.contains("@2x")) {
						file = new File(f1x.getPath()+"\\"+string.replace("@2x", ""));
					}else{
						file = new File(f2x.getPath()+"\\"+string.replace("@3x", ""));
					}
				
					// stays set if createNewFile throws, so the copy is still attempted
					boolean flag=isFile;
					// Deleting first matters because createNewFile returns false when the file is
					// already present.
					if (file.exists()) {
						file.delete();
					}
					
					
					System.out.println("正在拷贝"+fInSrc.getAbsolutePath());
					
					
					try {
						flag = file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
						System.out.println(string+"拷贝失败，原因是"+e1.getMessage());
					}
					if (flag) {
						FileInputStream fileInputStream=null;
						FileOutputStream fileOutputStream=null;
						FileChannel fiChannel=null;
						FileChannel foChannel=null;
						try {
							fileInputStream = new FileInputStream(fInSrc);
							fileOutputStream = new FileOutputStream(file);
							fiChannel = fileInputStream.getChannel();
							foChannel = fileOutputStream.getChannel();
							long size = fiChannel.size();
							// The whole source length is requested in a single transferTo call,
							// and the count it returns is not checked.
							fiChannel.transferTo(0, size, foChannel);
							
							System.out.println(string+"拷贝成功");
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							System.out.println(string+"拷贝失败，原因是"+e.getMessage());
						} catch (IOException e) {
							e.printStackTrace();
							System.out.println(string+"拷贝失败，原因是"+e.getMessage());
						}finally {
							try {
								if (fileInputStream!=null) {
									fileInputStream.close();
								}
								if (fiChannel!=null) {
									fiChannel.close();
								}
								if (fileOutputStream!=null) {
									fileOutputStream.close();
								}
								if (foChannel!=null) {
									foChannel.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
								System.out.println(string+"拷贝失败，原因是"+e.getMessage());
							}
						}
					}
				}
				
			}
			
		}
	}

}
