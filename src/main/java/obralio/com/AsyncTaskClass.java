/*
 * Fetches a route search page in the background, turns its matched lines into TextItem rows, and
 * binds them to the ListView on the UI thread. While parsing, it fills the three candidate
 * adapters and writes navigation links into the caller's Mnext array. Parsed values such as タイトル,
 * 経路, alert, 候補 and the fare strings are kept on the instance for onPostExecute to use.
 * onPreExecute shows the progress dialog, and onPostExecute dismisses it after showing either an
 * alert or the list.
 */
package obralio.com;

import Adapter.MyAdapter;
import Adapter.TextItem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AsyncTaskClass extends AsyncTask<String, String, List<TextItem>>{
	Context Mcontext;
	ArrayAdapter<String> Madapter;
	ArrayAdapter<String> Madapter1;
	ArrayAdapter<String> Madapter2;
	AlertDialog.Builder Melear;
	String タイトル;
	String[] 詳細情報;
	String 詳細情報2;
	String[]表示順序;
	String 経路;
	String M出発t;
	String M到着t;
	String M経由t;
	/**
	 * These fare fields are not reset between routes. An infomation2 line therefore appends
	 * whatever the most recent infomation line set.
	 */
	String 時間="";
	String 運賃="";
	String 特別料金="";
	String 定期代="";
	String[] 候補;
	String alert;
	Button M再探索;
	ListView Mlstview;
	/**
	 * The only pattern passed to GetUrlData.setHTMLデータ. It matches a tag, its text, and a
	 * following HTML comment whose body does not start with h or a hyphen.
	 */
	String[] 正規表現= {"<(.*?)>(.*?)<!--([^h-].*?)-->"};
	ProgressDialog MprogressDialog;
	TextView Mtitle;
	String Murl;
	String[]Mnext;


	public AsyncTaskClass(Context context,String url,TextView text,ProgressDialog progressDialog,ListView lstview,
							ArrayAdapter<String> adapter,ArrayAdapter<String> adapter1,ArrayAdapter<String> adapter2,
							Button 再探索,AlertDialog.Builder elear, String[] next,String 出発t,String 到着t,String 経由t){

		Mcontext=context;
		Murl=url;
		Mtitle=text;
		MprogressDialog=progressDialog;
		Mlstview=lstview;
		Madapter=adapter;
		Madapter1=adapter1;
		Madapter2=adapter2;
		M再探索=再探索;
		Melear=elear;
		Mnext=next;
		M出発t=出発t;
		M到着t=到着t;
		M経由t=経由t;
	}

	@Override
	protected void onPreExecute() {
		MprogressDialog.setMessage("データ取得中・・・");
		MprogressDialog.setIndeterminate(false);
		MprogressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		MprogressDialog.setCancelable(true);
		MprogressDialog.show();
	}
	@Override
	protected List<TextItem> doInBackground(String... url) {
		// The fetch uses Murl; the execute arguments are ignored.
		String[] htmlLines = GetUrlData.setHTMLデータ(Murl,正規表現,200);
		List<TextItem>items=new ArrayList<TextItem>();
		if(htmlLines!=null)
		{
			for(int i=0;i<htmlLines.length;i++)
				{
					// A null entry ends the scan. Before stopping, the way the last route title
					// began picks a trailing row: "経路3" adds 次の３件 and "経路6" adds 前の３件.
					if(htmlLines[i]==null){
						if(経路!=null)
						{
							if(経路.startsWith("経路3"))
							{
								items.add(new TextItem("次の３件",null,null,null));
							}
							else if(経路.startsWith("経路6"))
							{
								items.add(new TextItem("前の３件",null,null,null));
							}
						}
						break;
					}
					else if(htmlLines[i].indexOf("<div id=\"title\">")!=-1)
					{
						タイトル=htmlLines[i].replaceAll("<.*?>","");
					}
					else if(htmlLines[i].indexOf("<div class=\"land-change\">")!=-1)
					{
						if(htmlLines[i].indexOf("<div class=\"alert")!=-1)
						{
							// alert keeps only the text before the first </div>, with tags
							// stripped.
							alert=htmlLines[i].substring(0,htmlLines[i].indexOf("</div>")).replaceAll("<.*?>","");
						}
						// A non-null 候補 later keeps the 再探索 button visible. Each block labelled
						// 出発地：, 到着地： or 経由駅： feeds Madapter, Madapter1 or Madapter2, in that order
						// of checks.
						候補=htmlLines[i].split("</dd></dl>");
						for(int p=0;p<候補.length;p++)
						{
							if(候補[p].indexOf("出発地：")!=-1||候補[p].indexOf("到着地：")!=-1||候補[p].indexOf("経由駅：")!=-1)
							{
								// Starts at the first "</dt><dd>", turns each </option> into a
								// line break, strips tags and splits. For example,
								// "</dt><dd><select><option>A</option><option>B</option>" gives
								// ["A","B"].
								String [] arr=候補[p].substring(候補[p].indexOf("</dt><dd>")).replace("</option>","\n").replaceAll("<.*?>","").
										split("\n");
								if(候補[p].indexOf("出発地：")!=-1)
								{
									for(String str:arr)
									{
										Madapter.add(str);
									}
								}
								else if(候補[p].indexOf("到着地：")!=-1)
								{
									for(String str:arr)
									{
										Madapter1.add(str);
									}
								}
								else if(候補[p].indexOf("経由駅：")!=-1)
								{
									for(String str:arr)
									{
										Madapter2.add(str);
									}
								}
							}
						}
					}
					else if(htmlLines[i].indexOf("<div class=\"list-nav\">")!=-1)
					{
						// Slots 1 to 5 of Mnext take the three sort links, then prev and next.
						// Slot 0 takes the page-navi link. Each link is cut just after "&amp;no=",
						// and "amp;" is then dropped.
						表示順序=htmlLines[i].split("</li>");
						for(int y=0;y < 表示順序.length; y++)
						{
							int nextIndex=-1;
							if(表示順序[y].indexOf("<li class=\"sort01\">")!=-1&&
									表示順序[y].indexOf("</a>")!=-1)
							{
								nextIndex=1;
							}
							else if(表示順序[y].indexOf("<li class=\"sort02\">")!=-1&&
									表示順序[y].indexOf("</a>")!=-1)
							{
								nextIndex=2;
							}
							else if(表示順序[y].indexOf("<li class=\"sort03\">")!=-1&&
									表示順序[y].indexOf("</a>")!=-1)
							{
								nextIndex=3;
							}
							else if(表示順序[y].indexOf("<li class=\"prev\">")!=-1&&
									表示順序[y].indexOf("</a>")!=-1)
							{
								nextIndex=4;
							}
							else if(表示順序[y].indexOf("<li class=\"next\">")!=-1&&
									表示順序[y].indexOf("</a>")!=-1)
							{
								nextIndex=5;
							}
							if(nextIndex != -1)
							{
								// The +8 is the length of "&amp;no=", so the cut keeps that marker
								// and drops what follows. For example, "http…q=1&amp;no=3" becomes
								// "http…q=1&no=".
								Mnext[nextIndex]=表示順序[y].substring(表示順序[y].indexOf("http"),
										表示順序[y].indexOf("&amp;no=")+8).replace("amp;","");
							}
						}

					}
					else if(htmlLines[i].indexOf("<dl class=\"page-navi\">")!=-1)
					{
						// Unlike the sort links, this searches for "http:" and takes the first
						// such link on the line.
						Mnext[0]=htmlLines[i].substring(htmlLines[i].indexOf("http:"),htmlLines[i].indexOf("&amp;no=")+8).replace("amp;","");
					}
					else if(htmlLines[i].indexOf("<div class=\"route-head\">")!=-1)
					{
						// Takes the text from route-title onward, strips tags, and turns square
						// brackets into spaces. The result prefixes each summary row and decides
						// the trailing row at the end.
						経路=htmlLines[i].substring(htmlLines[i].indexOf("<div class=\"route-title\">")).replaceAll("<.*?>","").
									replace("["," ").replace("]"," ");
					}
					else if(htmlLines[i].indexOf("class=\"infomation\">")!=-1)
					{
						// Start and arrival times reset for every infomation line, unlike the fare
						// fields.
						String 出発時間="";
						String 到着時間="";
						// Each </span> and </dd> becomes a line break, so every label lands in its
						// own piece. The checks run in order, so a piece containing both 出発 and 時間
						// counts only as 出発.
						詳細情報=htmlLines[i].replace("</span>","\n").replace("</dd>","\n").replaceAll("<.*?>","").
								split("\n");
						for(int j=0; j<詳細情報.length;j++)
						{
							if(詳細情報[j].indexOf("出発")!=-1)
							{
								出発時間="\n"+詳細情報[j];
							}
							else if(詳細情報[j].indexOf("到着")!=-1)
							{
								到着時間=" "+詳細情報[j];
							}
							else if(詳細情報[j].indexOf("時間")!=-1)
							{
								時間="\n"+詳細情報[j];
							}
							else if(詳細情報[j].indexOf("運賃")!=-1)
							{
								運賃="\n"+詳細情報[j];
							}
							else if(詳細情報[j].indexOf("乗車券")!=-1)
							{
								// 特別料金 has no leading line break, so it joins directly after 運賃.
								特別料金=詳細情報[j];
							}
							else if(詳細情報[j].indexOf("定期代")!=-1)
							{
								定期代="\n"+詳細情報[j];
							}

						}
						// The summary row uses text1, so it renders as the route, then a new line
						// with the start and arrival times.
						items.add(new TextItem(経路+出発時間+到着時間,null,null,null));
					}
					else if(htmlLines[i].indexOf("class=\"infomation2\">")!=-1)
					{
						詳細情報2=htmlLines[i].replace("</dd>"," ").replaceAll("<.*?>","");
						// The detail row goes in text2 and carries the fare fields collected so
						// far.
						items.add(new TextItem(null,詳細情報2+時間+運賃+特別料金+定期代,null,null));
					}
					else if(htmlLines[i].indexOf("<div class=\"stage02\">")!=-1)
					{
						// Takes the station text from the stage02 div up to the first <span> and
						// puts it in text3.
						String 駅名=htmlLines[i].substring(htmlLines[i].indexOf("<div class=\"stage02\">"),htmlLines[i].indexOf("<span>")).replaceAll("<.*?>","");
						items.add(new TextItem(null,null,駅名,null));
					}
					else if(htmlLines[i].indexOf("<div class=\"stage01\">")!=-1)
					{
						String 駅名=htmlLines[i].substring(htmlLines[i].indexOf("<div class=\"stage01\">"),htmlLines[i].indexOf("</div>")).replaceAll("<.*?>","");
						items.add(new TextItem(null,null,駅名,null));
						if(htmlLines[i].indexOf("<ul class=\"walkdata\">")!=-1)
						{
							// The "<!--heikin-->" marker becomes a line break before the tags are
							// stripped.
							String time=htmlLines[i].substring(htmlLines[i].indexOf("<ul class=\"walkdata\">"),htmlLines[i].indexOf("<li class=\"map\">")).replace("<!--heikin-->","\n").replaceAll("<.*?>","");
							items.add(new TextItem(null,time,null,null));
						}
					}
					else if(htmlLines[i].indexOf("<ul class=\"traindata\">")!=-1||htmlLines[i].indexOf("<ul class=\"walkdata\">")!=-1||
							htmlLines[i].indexOf("<ul class=\"busdata\">")!=-1)
					{
						String 駅数="";
						String 路線="";
						// This local 時間 hides the field of the same name. It holds the first list
						// item's text.
						String 時間=htmlLines[i].substring(0,htmlLines[i].indexOf("</li>")).replaceAll("<.*?>","");
						if(htmlLines[i].indexOf("<li>")!=-1)
						{
							// The +5 skips "</li>", so 駅数 is the second list item's text.
							駅数="  "+htmlLines[i].substring(htmlLines[i].indexOf("</li>")+5);
							駅数=駅数.substring(0,駅数.indexOf("</li>")).replaceAll("<.*?>","");
						}
						if(htmlLines[i].indexOf("<li class=\"destination\">")!=-1)
						{
							路線="\n"+htmlLines[i].substring(htmlLines[i].indexOf("<li class=\"destination\">"));
							// Removes "※" followed by one digit, then the tags.
							路線=路線.substring(0,路線.indexOf("</li>")).replaceAll("※[0-9]","").replaceAll("<.*?>","");
						}
						items.add(new TextItem(null,時間+駅数+路線,null,null));
					}
					else if(htmlLines[i].indexOf("<div class=\"stage03\">")!=-1)
					{
						// Unlike stage01 and stage02, this takes the text from the start of the
						// line.
						String 駅名=htmlLines[i].substring(0,htmlLines[i].indexOf("<span>")).replaceAll("<.*?>","");
						items.add(new TextItem(null,null,駅名,null));
					}
					else if(htmlLines[i].indexOf("<div class=\"error-text\">")!=-1)
					{
						// When no rows were built, onPostExecute shows this text in the dialog.
						alert=htmlLines[i].substring(htmlLines[i].indexOf("<div class=\"error-text\">")).replaceAll("<.*?>","");
					}
				}
			return items;
			}
		return null;
	}

	@Override
	protected void onPostExecute(List<TextItem> result) {
		if(result==null)
		{
			Melear.setMessage("通信エラーが発生しましたインターネットの接続がオフラインのようです");
			Melear.show();
		}
		else if(result.isEmpty())
		{
			Melear.setMessage(alert);
			Melear.show();
		}
		else
		{
			// Hides 再探索 when no candidate block was parsed.
			if(候補==null)
			{
				M再探索.setVisibility(View.GONE);
			}
			if(alert!=null)
			{
				Toast.makeText(Mcontext, alert , Toast.LENGTH_LONG).show();
			}
			Mtitle.setText(タイトル);
			MyAdapter adapter=new MyAdapter(Mcontext,R.layout.adapterview1,result);
			Mlstview.setAdapter(adapter);

			try {
				// Saves the inputs to history only after a successful list. The via input is saved
				// only when non-empty, and an IOException is only printed.
				PathFile.getdata(M出発t, null, null, "入力履歴を保存する", "出発履歴");
				PathFile.getdata(M到着t, null, null, "入力履歴を保存する", "到着履歴");
				if(M経由t.length()!=0)
				{
					PathFile.getdata(M経由t,null,null,"入力履歴を保存する","経由履歴");
				}
		    } catch (IOException e) {
		    	e.printStackTrace();
	    	}
		}
		// Runs after every branch, so the dialog closes on error as well.
		MprogressDialog.dismiss();
	}

}
