/*
 * Downloads a page as UTF-8 and pulls substrings out of it with regular expressions. setHTMLデータ
 * reads every line, joins them with no separators and passes the text to getHTMLデータ, which
 * collects all matches of each pattern in turn into one array of 個数 slots, doubled when full.
 */
package obralio.com;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetUrlData
{
public static String[]setHTMLデータ(String Murl,String [] 正規表現,int 個数){
	 HttpURLConnection conn=null;
	 URL url;
	 InputStreamReader isr;
	 BufferedReader br;
	 String line;
	 StringWriter sw=new StringWriter();
	 String [] 処理完了;
	 処理完了=null;
	 try {
		url= new URL(Murl);
		conn = (HttpURLConnection)url.openConnection();
		isr=new InputStreamReader(conn.getInputStream(),"utf-8");
		br=new BufferedReader(isr);
		while((line=br.readLine())!=null){
			// readLine strips line breaks and none are added back, so patterns can't rely on
			// newlines between lines.
			sw.write(line);
		}
		br.close();
		処理完了=getHTMLデータ(sw,正規表現,個数);
	} catch (MalformedURLException e) {
		e.printStackTrace();
	} catch (IOException e) {
		//通信エラー時はnullを返す
	} finally {
		if(conn!=null){conn.disconnect();}
	}
// Stays null when the URL is malformed or any read fails.
return 処理完了;
}
//*****正規表現データ取得****//
public static String[]getHTMLデータ(StringWriter 文字列,String[] 正規表現,int 個数){
String ss=文字列.toString();	
// Matches fill slots in pattern order, all of one pattern's matches before the next; slots never
// reached stay null.
String [] 抜き出し完了=new String [個数];
int count=0;
for(int i=0;i<正規表現.length;i++){
	Pattern ptn = Pattern.compile(正規表現[i],Pattern.DOTALL);
	Matcher mtchr = ptn.matcher(ss);
	while(mtchr.find()){
		if(count==抜き出し完了.length){抜き出し完了=Arrays.copyOf(抜き出し完了,count*2);}
		抜き出し完了[count]=mtchr.group();
		count++;
		}	
	}
return 抜き出し完了;
}
}
