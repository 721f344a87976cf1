/*
 * Shows a scripted speech bubble over an actor's head. scanScript picks a sub-script whose trigger
 * and condition pass. initGetHeadDialog then parses its conducts into say data per line, two frame
 * delays per line and pending variable changes, and enters the move state. doMove counts frames
 * against those delays to turn text pages, apply variable changes and step through lines, calling
 * drawInit to load each line. paint plays the board's pop-up animation, then draws the current
 * page with drawDialogText and hands the page end back to doMove.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.cl.tools.ToolsJ2A;

public class XShowHeadDialog extends XObject
{
    /**
     * Conduct bytes of the running sub-script; the first byte is the conduct count, and
     * conductIndex is the read cursor into the rest.
     */
    private byte[] curScriptConducts;
    int conduct = 0;
    int conductIndex = 0;
    int conductCount = 0;
    boolean showPopupDialogBoard = false;
    /**
     * Line being shown, counted from 0; each line owns five shorts in scriptSayString and two
     * delays in scriptDelay.
     */
    private int curHeadDialogIndex;
    /**
     * Frames counted by doMove since the current page or line started.
     */
    private int curHeadDialogDelay;
    /**
     * Two frame counts per line: slot 0 is how long the text stays visible, and slot 1 is the
     * extra wait before the next line.
     */
    private int[] scriptDelay;
    boolean showMessage = true;
    //记录信息
    private Vector sysVarEntries = new Vector();
    private short aniID;
    private short aniActionID;
    /** 记录文本标志信息，每个标志占三个短整型(标志符实际位置,标志符类型,参数) */
    private short[] signInfo;
    private int signCount;
    /**
     * Five shorts per line in this order: dialog type, speaker actor id, show position, head
     * action id, text id.
     */
    private short[] scriptSayString;

    int dlgActorID;
    int dlgType;
    int dlgTextID;
    /**
     * Text area as x, y, width, height; only width and height are read, because paint computes the
     * position.
     */
    private short[] textBlock;
    //对话的显示行数
    private int textNum = 2;
    /**
     * Page bounds in curString: drawDialogText returns where the rows ran out, and doMove moves
     * the start there for the next page.
     */
    private int curStartTextIndex = 0;
    private int curEndTextIndex = 0;
    private String curString;
    int dlgShowPos;
    int dlgHeadActionID;
    int startTextColor = 0x765608;
    int endTextColor = 0;
    /**
     * Number of counted conducts that make one dialog line; variable conducts are not counted.
     */
    public static final int JIAOBEN_NUM=3;
    /**
     * Separate animation sequence controllers for the pop-up action and the looping board action.
     */
    short[] headDialogPopasc = new short[2];
    short[] headDialogBoardasc = new short[2];

    @Override
    public void initProperty()
    {
	// The board is this actor's animation and action; params 16 and 17 are the text width and height.
	aniID = baseInfo[INFO_OBJ_ANIMATION_ID];
	aniActionID = baseInfo[INFO_OBJ_ACTION_ID];
	textBlock = new short[] {0, 0, baseInfo[16], baseInfo[17]};
    }
    @Override
    public void setAction()
    {
    }
    @Override
    public boolean scanScript()
    {
	if (isInScriptRunning)
	{
	    return false;
	}
	if (currentConditions == null)
	{//找不到触发条件也算是找到了一个条件
	    return true;
	}
	// Scanning starts after the sub-script that fired last, so sub-scripts take turns; a pass with
	// no match resets the start to 0.
	for (int i = scanStartSubScriptID; i < currentConditions.length; i++)
	{
	    curScriptConditions = currentConditions[i];
	    // Trigger 0 needs the hero inside the activate box, 1 also needs key 16384 pressed, and 5
	    // needs the hero outside the box; other triggers go straight to checkCondition.
	    switch (curScriptConditions[0])
	    {
		case 0 :
		    if (!isNearHero() || !CGame.curHero.canScanScript())
			continue;
		    break;
		case 1 :
		    if (!Key.IsKeyPressed(16384) ||
				    !isNearHero() || !CGame.curHero.canScanScript())
			continue;
		    break;
		case 5 :
		    if (isNearHero())
			continue;
		    break;
		default :
		    break;
	    }
	    // checkCondition reads this sub-script's conditions from index 1, after the trigger type.
	    conditionIndex = 1;
	    if (CGame.checkCondition(this))
	    {
		scanStartSubScriptID =
				    (short) ((i + 1) % currentConditions.length);
		isInScriptRunning = true;
		initGetHeadDialog(currentConducts[i]);
		return true;
	    }
	}
	scanStartSubScriptID = 0;
	return false;
    }
    private void initGetHeadDialog(byte[] curSC)
    {
	curScriptConducts = curSC;
	conduct = 0;
	conductIndex = 0;
	conductCount = 0;
	conductCount = curScriptConducts[conductIndex++];
	sysVarEntries.removeAllElements();
	// Sizes come from whole lines: 6 conducts make 2 lines, so 10 say shorts and 4 delays.
	this.scriptSayString = new short[(conductCount / JIAOBEN_NUM) * 5];
	this.scriptDelay = new int[(conductCount / JIAOBEN_NUM) * 2];
	getHeadDialog();
	drawInit();
	signCount = signInfo.length / 3;
	// paint draws only in the move state.
	setState(ST_OBJ_MOVE);
    }
    private void getHeadDialog()
    {
	int delayCount=0;
	int jiaoBenIndex=0;
	while (conduct < conductCount)
	{
	    conduct++;
	    jiaoBenIndex++;
	    int conductID = curScriptConducts[conductIndex++]; //读取脚本编号
	    switch (conductID)
	    {
		case CGame.CD_SAY:
		    scriptSayString[((jiaoBenIndex-1)/JIAOBEN_NUM)*5+0]=(short)readConductParam(conductID,0);
		    scriptSayString[((jiaoBenIndex-1)/JIAOBEN_NUM)*5+1]=(short)readConductParam(conductID,1);
		    scriptSayString[((jiaoBenIndex-1)/JIAOBEN_NUM)*5+2]=(short)readConductParam(conductID,2);
		    scriptSayString[((jiaoBenIndex-1)/JIAOBEN_NUM)*5+3]=(short)readConductParam(conductID,3);
		    scriptSayString[((jiaoBenIndex-1)/JIAOBEN_NUM)*5+4]=(short)readConductParam(conductID,4);
		    break;
		case CGame.CD_VARIATE:
		    jiaoBenIndex-- ;
		    int varType = readConductParam(conductID, 0); //读取脚本参数1
		    //脚本中的自定义变量
		    int varArithFlag = readConductParam(conductID, 1); //读取脚本参数2
		    int varCount = readConductParam(conductID, 2); //读取脚本参数3
		    if (varType >= 0)
		    {
			sysVarEntries.addElement(String.valueOf((jiaoBenIndex-1)/JIAOBEN_NUM));
			sysVarEntries.addElement(String.valueOf(varType));
			sysVarEntries.addElement(String.valueOf(varArithFlag));
			sysVarEntries.addElement(String.valueOf(varCount));
		    }
		    break;
		case CGame.CD_DELAY:
		    int delay=readConductParam(conductID, 0);
		    System.out.println(">>执行延时：pauseTime="+delay);
		    // Delays alternate between the visible slot and the wait slot, and integer division by
		    // dConfig.FPS_RATE turns them into frames.
		    if(delayCount%2==0)
			scriptDelay[((jiaoBenIndex-1)/JIAOBEN_NUM)*2+0]=delay/dConfig.FPS_RATE;
		    else
			scriptDelay[((jiaoBenIndex-1)/JIAOBEN_NUM)*2+1]=delay/dConfig.FPS_RATE;
		    delayCount++;
		    break;
		default:
		    System.out.println("warning>>在头顶上的对话脚本中使用了不支持的脚本");
	    }
	}
    }
    private int readConductParam(int conductID, int paramIndex)
    {
	// The conduct table gives each parameter's byte width and the cursor moves past it, so
	// parameters must be read in order.
	int length = CGame.SCRIPT_CONDUCT_TABLE[conductID][paramIndex];
	int param =
			Tools.readFromByteArray(curScriptConducts, conductIndex, length);
	conductIndex += length;
	return param;
    }
    @Override
    public void doMove()
    {
	// With delays 30 and 20 and text that fits on one page, the text shows for frames 1 to 30 and
	// is hidden from frame 31, and the next line loads at frame 51.
	boolean beChange=false;
	//到达延时时间
	if (++curHeadDialogDelay >
			    scriptDelay[(curHeadDialogIndex * 2) + 0])
	{
	    // paint sets curEndTextIndex to where the rows ran out; if text remains, the rest becomes
	    // the next page and the frame count restarts.
	    if (curEndTextIndex < curString.length())
	    {//文本滚动显示
		//显示所有文本
		curStartTextIndex = curEndTextIndex;
		curEndTextIndex = curString.length() ;
		curHeadDialogDelay = 0;
	    }
	    else
	    {
		if (curHeadDialogDelay > scriptDelay[(curHeadDialogIndex * 2) + 0] + scriptDelay[(curHeadDialogIndex * 2) + 1])
		{
		    // Entries come in fours, and the break below means only the first entry tagged with
		    // the current line is applied.
		    for (int i = 0; i < sysVarEntries.size(); i += 4)
		    {
			int nowHeadDialogIndex = Integer.parseInt((String) sysVarEntries.elementAt(i+0));

			if (nowHeadDialogIndex != curHeadDialogIndex)
			{
			    continue;
			}

			int varType = Integer.parseInt((String) sysVarEntries.elementAt(
					i + 1)); //读取脚本参数1
			//脚本中的自定义变量
			int varArithFlag = Integer.parseInt((String) sysVarEntries.
					elementAt(i + 2)); //读取脚本参数2
			int varCount = Integer.parseInt((String) sysVarEntries.elementAt(i + 3)); //读取脚本参数3

			if (varType >= 0)
			{
			    // Operation 1 sets, 0 adds, and 2 stores ToolsJ2A.getRandomInt(varCount). Any other
			    // value leaves the variable alone.
			    if (varArithFlag == 1)
			    {
				CGame.systemVariates[varType] = (short) varCount;
			    }
			    else if (varArithFlag == 0)
			    {
				CGame.systemVariates[varType] += (short) varCount;
			    }
			    else if (varArithFlag == 2)
			    {
				CGame.systemVariates[varType] =
						(short) ToolsJ2A.getRandomInt(varCount);
			    }
			}

			break;
		    }
		    curHeadDialogDelay = 0;
		    curHeadDialogIndex++;//记录当前头顶显示到第几句了
		    beChange=true;
		}
		else
		{
		    // Between the end of the visible delay and the end of the wait, the bubble is hidden.
		    showMessage=false;
		}
	    }
	}
	if(curHeadDialogIndex >=
	    scriptSayString.length / 5)
	{
	    curHeadDialogIndex = 0;
	    isInScriptRunning = false;
	    setState(ST_OBJ_STOP);
	    curHeadDialogDelay = 0;
	    showMessage=false;
	    beChange=true;
	}
	if(beChange)
	    drawInit();
    }
    /**
     * Loads line curHeadDialogIndex: type, actor, position, head action and text id. Setting
     * showPopupDialogBoard replays the pop animation before the text.
     */
    private void drawInit()
    {
	showMessage=true;
	showPopupDialogBoard=true;
	dlgType = scriptSayString[(curHeadDialogIndex * 5) + 0];
	dlgActorID =  scriptSayString[(curHeadDialogIndex * 5)+ 1];
	dlgShowPos = scriptSayString[(curHeadDialogIndex * 5) + 2];
	dlgHeadActionID = scriptSayString[(curHeadDialogIndex * 5) + 3];
	dlgTextID = scriptSayString[(curHeadDialogIndex * 5)+ 4];
	//初始化对话文本
	curString=CGame.getString(dlgTextID);
	//初始化文本中作用标志信息
	signInfo = CGame.getSignInfo(dlgTextID);
	signCount = signInfo.length / 3;
	curStartTextIndex = 0;
	// Starts with the whole string; drawDialogText cuts the end back when it runs out of rows.
	curEndTextIndex = curString.length();
    }
    private boolean isNearHero()
    {
	return isNearHero(CGame.curHero);
    }
    /**
     * 传入的XHero是否到来在自己的活动框内
     */
    private boolean isNearHero(XHero hero)
    {
	short[] activeBox = getActivateBox();
	return ToolsJ2A.isPointInRect(hero.baseInfo[INFO_OBJ_X],
				   hero.baseInfo[INFO_OBJ_Y], activeBox[0],
				   activeBox[1], activeBox[2], activeBox[3]);
    }
    @Override
    public void paint(Graphics g, int x, int y) {}
    public void paint(Graphics g)
    {
	// Speaker id 0 shows nothing, 1 is the current hero, and any other id indexes CGame.objList.
	if (ST_OBJ_MOVE != baseInfo[INFO_OBJ_STATE] || dlgActorID == 0)
	{
	    return;
	}
	XObject obj;
	if (dlgActorID == 1)
	{
	    obj = CGame.curHero;
	}
	else
	{
	    obj = CGame.objList[dlgActorID];
	}
	if(obj==null)
	{
	    return ;
	}
	int x_ = obj.baseInfo[INFO_OBJ_X];
	int y_ = obj.baseInfo[INFO_OBJ_Y];
	g.setColor(0);

	if (!showMessage||curString==null||obj.checkFlag(FL_DIED))
	{
		return;
	}
	if(obj.baseInfo[INFO_OBJ_STATE]==ST_OBJ_DIALOG)
	{
	    return;
	}
	// The board is drawn at the speaker's screen position, which is the world position minus the
	// camera.
	drawHeadDialogBoard(g, x_ - XCamera.getCameraX(), y_ - XCamera.getCameraY());
	if (!showPopupDialogBoard)
	{
	    // Text waits until the pop-up ends. For a block of width 80 and height 30 and a speaker at
	    // screen point (100, 200), the block starts at (60, 140). The result becomes the page end
	    // read by doMove, and -1 means no outline.
	    curEndTextIndex=drawDialogText(g,curString,signInfo,curStartTextIndex,curEndTextIndex,textNum,new short[]{
			(short)(x_-XCamera.getCameraX()-(textBlock[2]/2)),
			(short)(y_-XCamera.getCameraY()-25-textBlock[3]-5),
			textBlock[2],textBlock[3]},-1);
	}
    }


    /**
     * 描绘文本
     */
    public int drawDialogText(Graphics g,String text,short[] dlgSign,int curStartIndex,int curEndIndex,int numRow,short[] block,int clrBg)
    {
	// Draws characters from curStartIndex up to curEndIndex in at most numRow rows. Returns where
	// drawing stopped, or the text length once the last character is drawn. Signs before
	// curStartIndex are not replayed, so a later page starts in startTextColor.
	int nowLine = 0;
	int curN = 0;//数组段的计数器
	int x=block[0];
	int y=block[1]+3;
	//初始化显示标志索引
	int sign_index = 0;
	g.setColor(startTextColor);
	boolean bNewLine = false;
	for (int charIndex = curStartIndex; charIndex <curEndIndex; charIndex++)
	{
	    //判断是否需要对标志作出处理
	    for (bNewLine = false, sign_index = curN = 0; sign_index < signCount; sign_index++,curN = sign_index * 3)
	    {
		// Each character scans all signs for one at its position; the break after the switch means
		// only the first match is handled.
		if (charIndex != dlgSign[curN + 0])
		{
		    continue;
		}
		switch (dlgSign[curN + 1])
		{   //进行不同的处理。。。
		    // Type 0 breaks the line, type 1 is marked handled by writing -1 into the passed
		    // array, type 2 sets color and font from its parameter, and type 3 returns to style 0.
		    case 0:
			//回车符号
			bNewLine = true;
			break;
		    case 1:
				int endIndex = dlgSign[curN + 2] - 1;
				//标记该标志已处理
				dlgSign[curN + 1] = -1;
			    break;
		    case 2:
			//颜色字符
				int cssID = dlgSign[curN + 2];
				g.setColor(CGame.getColor(cssID));
				g.setFont(CGame.getFont(cssID));
				CGame.setFontBI(g,g.getFont(),cssID);
			break;
				case 3:
				g.setColor(CGame.getColor(0));
				g.setFont(CGame.getFont(0));
				CGame.setFontBI(g,g.getFont(),0);
			break;
			default:
				System.out.println("matchDialogSign():no match the dialog text sign = " + dlgSign[curN + 1]);
		}//endswitch
		break;
	    }
	    char ch=text.charAt(charIndex);
	    // When the rows are used up, this character is left undrawn and becomes the next page's
	    // start.
	    if (bNewLine || (x + g.getFont().charWidth(ch) > (block[0] + block[2])))
	    {
		nowLine++;
		x = block[0];

		y += dConfig.SF_HEIGHT;
		if (nowLine >= numRow)
		{
		    curEndIndex = charIndex;
		    break;
		}
	    }
	    endTextColor=g.getColor();
	    // A non-negative clrBg first draws the character one pixel off in four directions, as an
	    // outline, and the saved color is then restored.
	    if(clrBg>=0)
	    {
		g.setColor(clrBg);
		g.drawChar(ch,x+1,y,Graphics.TOP | Graphics.LEFT);
		g.drawChar(ch,x-1,y,Graphics.TOP | Graphics.LEFT);
		g.drawChar(ch,x,y+1,Graphics.TOP | Graphics.LEFT);
		g.drawChar(ch,x,y-1,Graphics.TOP | Graphics.LEFT);
	    }
	    g.setColor(endTextColor);
	    g.drawChar(ch,x,y,Graphics.TOP | Graphics.LEFT);
	    x += g.getFont().charWidth(ch);

	    // Reaching the last character returns the full length, which tells doMove that no page
	    // remains.
	    if(charIndex==text.length()-1)
	    {
		curEndIndex=text.length();
	    }
	}
	return curEndIndex;
    }

	
	/**
	 * Returns true when both controller values are 0 after the update, which drawHeadDialogBoard
	 * takes as the end of the pop-up.
	 */
	public boolean drawAFrame(Graphics g,int aniID,short actionID,short[] asc,int x,int y){
		Animation dlg_anim = CGame.animations[aniID];
		dlg_anim.drawFrame(g,actionID,asc[0],x,y,false);
		dlg_anim.updateActionSquenceController(actionID,asc);
		if(asc[0]==0&&asc[1]==0)
			return true;
		return false;
	}

    public void drawHeadDialogBoard(Graphics g,int x,int y)
    {
		// The pop-up action aniActionID plays until drawAFrame returns true; after that the board
		// loops action aniActionID + 1.
		if(showPopupDialogBoard){
			if(drawAFrame( g,aniID,aniActionID,headDialogPopasc,x,y))
			showPopupDialogBoard=false;
		}else
			drawAFrame( g,aniID,(short)(aniActionID+1),headDialogBoardasc,x,y);
    }



    @Override
    public void getSaveInfo(DataOutputStream dos) throws Exception
    {
        // A running dialog is stopped before saving and only baseInfo is written, so a loaded game
        // never resumes a dialog partway through.
        curHeadDialogIndex = 0;
        isInScriptRunning = false;
        setState(ST_OBJ_STOP);
        curHeadDialogDelay = 0;
	showMessage=false;
	Tools.saveArrayShort1(baseInfo,dos);
    }
    @Override
    public void parseSaveInfo(DataInputStream dis)  throws Exception {
		baseInfo=Tools.readArrayShort1(dis);
    }
}
