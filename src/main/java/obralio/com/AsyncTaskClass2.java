/*
 * Fetches a selection page with three patterns and builds rows from the first returned line only.
 * That line gives a heading row in text3, then one row per link with its text in text1 and its
 * target in url. Cancelling the progress dialog calls onProgressUpdate, which cancels the task.
 */
package obralio.com;

import Adapter.MyAdapter;
import Adapter.TextItem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class AsyncTaskClass2 extends AsyncTask<Integer,File,ArrayList<TextItem>>{
	Context Mcontext;
	String Murl;
	String elaer;
	String[] 正規表現={"<h3>(.*?)</h3></div><ul>(.*?)</ul>",
					"<div class=\"error-text\">(.*?)</div>","<h3>(.*?)</h3><dl>(.*?)</dl>"};
	ListView Mlistview;
	String[] htmlLines;
	String[] string;
	ArrayList<TextItem> Mitems;
	ProgressDialog progressDialog;


	public AsyncTaskClass2(Context context,String url,ListView listview)
	{
		Mcontext=context;
		Murl=url;
		Mlistview=listview;
	}
	@Override
	protected void onPreExecute() {
		progressDialog=new ProgressDialog(Mcontext);
		progressDialog.setMessage("データ取得中・・・");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);

		progressDialog.show();
	}
	@Override
	protected void onProgressUpdate(File... values) {
		// cancel(true) asks for doInBackground to be interrupted. It is reached through the
		// dialog's cancel listener.
		cancel(true);
	}
	@Override
	protected ArrayList<TextItem> doInBackground(Integer... params) {
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onProgressUpdate();
			}

		});
		htmlLines=GetUrlData.setHTMLデータ(Murl, 正規表現,200);
		if(htmlLines!=null)
		{
			Mitems=new ArrayList<TextItem>();
			// A first line containing neither heading leaves Mitems empty, and onPostExecute then
			// shows that line as a toast.
			if(htmlLines[0].indexOf("駅の選択")!=-1)
			{
				string=htmlLines[0].split("<li>");
				Mitems.add(new TextItem(null,null,string[0].replaceAll("<.*?>", ""), null));
				for(int i=1;i<string.length;i++)
				{
					// The url runs from the first "http" to the last double quote. For example, <a
					// href="http…x">Name</a> gives url "http…x" and the name "Name".
					String url=string[i].substring(string[i].indexOf("http"),string[i].lastIndexOf("\""));
					String 駅名=string[i].replaceAll("<.*?>", "");
					Mitems.add(new TextItem(駅名, null, null, url));
				}

			}
			else if(htmlLines[0].indexOf("路線の選択")!=-1)
			{
				// The pattern matches <dl>, <dt> and <dd>. Pieces holding </dt> become group
				// headings in text3, and pieces holding http become link rows.
				string=htmlLines[0].split("<d[a-z]>");
				Mitems.add(new TextItem(null,null,string[0].replaceAll("<.*?>", ""), null));
				for(int i=1;i<string.length;i++)
				{
					if(string[i].indexOf("</dt>")!=-1)
					{
						Mitems.add(new TextItem(null, null, string[i].replaceAll("<.*?>", ""), null));
					}
					else if(string[i].indexOf("http")!=-1)
					{
						String url=string[i].substring(string[i].indexOf("http"),string[i].lastIndexOf("\""));
						String 駅名=string[i].replaceAll("<.*?>", "");
						Mitems.add(new TextItem(駅名, null, null, url));
					}
				}
			}
			return Mitems;
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<TextItem> result) {
		if(result==null)
		{
			Toast.makeText(Mcontext, "通信エラーが発生しました、インターネット接続がオフラインのようです",Toast.LENGTH_LONG).show();
		}
		else if(result.isEmpty())
		{
				Toast.makeText(Mcontext, htmlLines[0].replaceAll("<.*?>", ""),Toast.LENGTH_LONG).show();
		}
		else
		{
			MyAdapter adapter=new MyAdapter(Mcontext,R.layout.adapterview1,result);
			Mlistview.setAdapter(adapter);
		}
		progressDialog.dismiss();
	}}
