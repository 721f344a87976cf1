/*
 * Keeps one shared scrolling list of goods or strings for menu screens. It shows a window of
 * SHOW_ROW rows that starts at startIndex, with a cursor offset inside it, so the selected element
 * is startIndex + cursorIndex. setCurrent switches the list id, saves the old window in allIndex,
 * resets or restores the new window, then calls update. update rebuilds the items from the current
 * hero, shop or enemy table and clamps the indexes in correctIndex. navigate and navigate4Dir move
 * the cursor on key presses, with wraparound.
 */
package com.cl.game;

import java.util.Enumeration;

/*
 * 滚动信息列表
 */
public class List {
	//信息列表的id
	public static final byte LIST_HERO_EQUIP = 0;//英雄当前装备
	public static final byte LIST_ARMET = 1;//头盔
	public static final byte LIST_WEAPON = 2;//武器
	public static final byte LIST_SHOES = 3;//鞋子
	public static final byte LIST_JADE = 4;//宝石
	public static final byte LIST_POTION = 5;//药水
	public static final byte LIST_EQUIP = 6;//装备
	public static final byte LIST_ENEMY_SHOP = 7;//敌人与商人
	public static final byte LIST_SPECIAL = 8;//特效
	public static final byte LIST_EQUIP_SHOP = 9;//装备商店
	public static final byte LIST_ITEM_SHOP = 10;//物品商店
	public static final byte LIST_SKILL = 11;//选技能
	public static final byte LIST_QUEST = 12;//任务详情
	
	//每个list有多少项可以被显示
	private static final byte[] SHOW_ROW = {4, 4, 4, 4, 4, 14, 14, 3, 3, 3, 3, 3, 4};
	//每个list保存的 startIndex 与 cursorIndex
	private static byte[][] allIndex = new byte[List.LIST_NUM][2];
	
	/**
	 * Sizes allIndex above; as a compile-time constant it is usable there though declared later.
	 */
	public static final byte LIST_NUM  = 13;
	
	/**
	 * The only instance, since the constructor is private; all screens share its items and
	 * indexes.
	 */
	public static List listInstance = new List();
	/**
	 * Index in items of the first visible row.
	 */
	private int startIndex;
	private int cursorIndex;//选择信息列表中第几项
	/**
	 * Indexes SHOW_ROW and allIndex, so it must stay between 0 and 12.
	 */
	private int listId;
	//用simpleVector方便移动部分元素
	private SimpleVector items = new SimpleVector(); 
	 
	private List(){}
	
	/**
	 * Handles key codes 1 and 2 only, and returns true when the window or cursor changed.
	 */
	public boolean navigate() {
		boolean ret = false;
		
		int oldStartIndex = startIndex;
		int oldCursorIndex = cursorIndex;
		
		if (Key.IsKeyPressed(1)) {
			
			if (cursorIndex > 0) {
				cursorIndex -= 1;
			} else {
				// Once the cursor is on the top row, it scrolls the window back. At item 0 it
				// wraps to the last page: with 10 items and 4 rows, startIndex becomes 6 and
				// cursorIndex 3, which is item 9. An empty list leaves cursorIndex at -1.
				if (startIndex > 0) {
					startIndex = startIndex - 1;
				} else {
					//先设置startIndex 然后再设置cursorIndex
					startIndex = Math.max(items.size() - SHOW_ROW[listId], 0);
					cursorIndex = items.size() - startIndex - 1;
				}
			}
		} else if (Key.IsKeyPressed(2)) {
			// The cursor moves down while it is inside the window and not on the last item.
			// Otherwise the window scrolls while items remain below it. Otherwise it wraps to 0,0:
			// with 10 items and 4 rows, from 6,3 neither test passes, so it wraps.
			if ((cursorIndex < SHOW_ROW[listId] -1) && (startIndex + cursorIndex < this.size() - 1)) {
				cursorIndex += 1;
			} else if (startIndex < items.size() - SHOW_ROW[listId]) {
				startIndex += 1;
			} else {
				//重新归0
				cursorIndex = 0;
				startIndex = 0;
			}
		} 
		
		// Comparing with the saved values lets the caller tell whether any move happened.
		if((oldStartIndex != startIndex) || (oldCursorIndex != cursorIndex)) ret = true;

		return ret;
	}
	/**
	 * Uses the same rules as navigate, with codes 4 and 8 as a second backward/forward pair. The
	 * two pairs are checked separately, so one call can move twice.
	 */
	public boolean navigate4Dir() {
		boolean ret = false;
		
		int oldStartIndex = startIndex;
		int oldCursorIndex = cursorIndex;
		
		if (Key.IsKeyPressed(1)) {
			if (cursorIndex > 0) {
				cursorIndex -= 1;
			} else {
				if (startIndex > 0) {
					startIndex = startIndex - 1;
				} else {
					//先设置startIndex 然后再设置cursorIndex
					startIndex = Math.max(items.size() - SHOW_ROW[listId], 0);
					cursorIndex = items.size() - startIndex - 1;
				}
			}
		} else if (Key.IsKeyPressed(2)) {
			if ((cursorIndex < SHOW_ROW[listId] -1) && (startIndex + cursorIndex < this.size() - 1)) {
				cursorIndex += 1;
			} else if (startIndex < items.size() - SHOW_ROW[listId]) {
				startIndex += 1;
			} else {
				//重新归0
				cursorIndex = 0;
				startIndex = 0;
			}
		}
		if (Key.IsKeyPressed(4)) {
			if (cursorIndex > 0) {
				cursorIndex -= 1;
			} else {
				if (startIndex > 0) {
					startIndex = startIndex - 1;
				} else {
					//先设置startIndex 然后再设置cursorIndex
					startIndex = Math.max(items.size() - SHOW_ROW[listId], 0);
					cursorIndex = items.size() - startIndex - 1;
				}
			}
		} else if (Key.IsKeyPressed(8)) {
			if ((cursorIndex < SHOW_ROW[listId] -1) && (startIndex + cursorIndex < this.size() - 1)) {
				cursorIndex += 1;
			} else if (startIndex < items.size() - SHOW_ROW[listId]) {
				startIndex += 1;
			} else {
				//重新归0
				cursorIndex = 0;
				startIndex = 0;
			}
		} 
		
		if((oldStartIndex != startIndex) || (oldCursorIndex != cursorIndex)) ret = true;

		return ret;
	}
	
	/**
	 * Each case fills items for its listId. Ids without a case, such as LIST_QUEST, leave the list
	 * empty.
	 */
	public void update() {
		//每次更新都重新获取信息
		items.removeAllElements();
		XHero hero = CGame.curHero;
		Enumeration keys;
		Goodsx goods;
		switch (listId) {
		
		case LIST_HERO_EQUIP :
			// Equipment is keyed by the slot's property value turned into a decimal string.
			Goodsx armet = (Goodsx)hero.hsEquipList.get(hero.property[XHero.PRO_HERO_ARMET] + "");
			items.addElement(armet);
			Goodsx weapon = (Goodsx)hero.hsEquipList.get(hero.property[XHero.PRO_HERO_WEAPON] + "");
			items.addElement(weapon);
			Goodsx ring = (Goodsx)hero.hsEquipList.get(hero.property[XHero.PRO_HERO_RING] + "");
			items.addElement(ring);
			Goodsx ride = (Goodsx)hero.hsEquipList.get(hero.property[XHero.PRO_HERO_RIDE] + "");
			items.addElement(ride);
			break;
		// Only detail type 0 that the hero can equip is listed. Slot 0 is first filled with a null
		// placeholder.
		case LIST_WEAPON :
			//第0个位置放空武器，避免出错而设
			items.addElement(null);
			keys = CGame.curHero.hsEquipList.keys();
			while (keys.hasMoreElements()) {
				goods = (Goodsx) hero.hsEquipList.get(keys.nextElement());
				if(goods.getDetailType() != 0) continue;
				//不能装备的跳过
				if(!hero.canEquip(goods)) continue;
				
				// insertElementAt overwrites slot 0 rather than shifting, so the equipped item
				// replaces the null placeholder.
				if (hero.beenEquiped(goods)) {
					//当前被装备的放在第一个
					items.insertElementAt(goods, 0);
				} else {
					//其他的放在后面，顺序无所谓
					items.addElement(goods);
				}
				
			}
			break;
		// Works like the weapon list, but for detail type 3.
		case LIST_ARMET :
			//第0个位置放空Armet，避免出错而设
			items.addElement(null);
			keys = CGame.curHero.hsEquipList.keys();
			while (keys.hasMoreElements()) {
				goods = (Goodsx) hero.hsEquipList.get(keys.nextElement());
				if(goods.getDetailType() != 3) continue;
				//不能装备的跳过
				if(!hero.canEquip(goods)) continue;
				
				if (hero.beenEquiped(goods)) {
					//当前被装备的放在第一个
					items.insertElementAt(goods, 0);
				} else {
					//其他的放在后面，顺序无所谓
					items.addElement(goods);
				}
			}
			break;
		// Works like the weapon list, but for detail type 2.
		case LIST_SHOES :
			//第0个位置放空鞋子，避免出错而设
			items.addElement(null);
			keys = hero.hsEquipList.keys();
			while(keys.hasMoreElements()) {
				goods = (Goodsx) hero.hsEquipList.get(keys.nextElement());
				if(goods.getDetailType() != 2) continue;
				//不能装备的跳过
				if(!hero.canEquip(goods)) continue;
				
				if (hero.beenEquiped(goods)) {
					//当前被装备的放在第一个
					items.insertElementAt(goods, 0);
				} else {
					//其他的放在后面，顺序无所谓
					items.addElement(goods);
				}
				
			}
			break;
			
			
		// Works like the weapon list, but for detail type 4.
		case LIST_JADE :
			//第0个位置放空宝石，避免出错而设
			items.addElement(null);
			keys = hero.hsEquipList.keys();
			while (keys.hasMoreElements()) {
				goods = (Goodsx) hero.hsEquipList.get(keys.nextElement());
				if(goods.getDetailType() != 4) continue;	//宝石
				//不能装备的跳过
				if(!hero.canEquip(goods)) continue;
				
				if (hero.beenEquiped(goods)) {
					//当前被装备的放在第一个
					items.insertElementAt(goods, 0);
				} else {
					//其他的放在后面，顺序无所谓
					items.addElement(goods);
				}
				
			}
			break;		
		// Every carried item is listed unfiltered, with no placeholder.
		case LIST_POTION :
			keys = CGame.curHero.hsItemList.keys();
			while(keys.hasMoreElements()) {
				goods = (Goodsx) hero.hsItemList.get(keys.nextElement());
				
				items.addElement(goods);
			}
			break;
		case LIST_SPECIAL :
			keys = CGame.curHero.hsItemList.keys();//特效
			while(keys.hasMoreElements()) {
				goods = (Goodsx) hero.hsItemList.get(keys.nextElement());
				if (goods.getDetailType() == 4) {
					items.addElement(goods);
				}
			} 
			//不足一屏的用空项补齐
			int noItemLen = SHOW_ROW[LIST_SPECIAL] - items.size();
			// Pads with nulls to a full screen. One effect with 3 rows adds two nulls.
			if (noItemLen > 0) {
				for (int i = noItemLen; i > 0 ; i--) {
					goods = null;
					items.addElement(goods);
				}
			}
			break;		
			
		// Every equipment piece is listed, with no type or canEquip filter and no placeholder.
		case LIST_EQUIP :
			//所有装备
			keys = CGame.curHero.hsEquipList.keys();
			while(keys.hasMoreElements()) {
				goods = (Goodsx) hero.hsEquipList.get(keys.nextElement());
				items.addElement(goods);
			}	
			break;
			
		case LIST_EQUIP_SHOP :
			// Goods of shop type 0 for the current shop; the item shop below uses type 1.
			Goodsx[] shopGood = Goodsx.getShopGoodsType(GameUI.curShopId(), (byte) 0);
			for (int i = 0; i < shopGood.length; i++) {
				items.addElement(shopGood[i]);
			}
			break;
		case LIST_ITEM_SHOP :
			shopGood = Goodsx.getShopGoodsType(GameUI.curShopId(), (byte) 1);
			for (int i = 0; i < shopGood.length; i++) {
				items.addElement(shopGood[i]);
			}
			break;
		case LIST_ENEMY_SHOP :
			//敌人与商人
			for (int i = 0; i < CGame.enemyTypeActorID.length; i++) {
				// Entries of -1 are skipped. Each other index is stored as a String, so this list
				// must be read through curObjItem or elementObjAt, not the Goodsx casts.
				if(CGame.enemyTypeActorID[i] == -1) continue;
				items.addElement(String.valueOf(i));
			}
			break;
		}
		// Rebuilding may shrink the list below the saved cursor, so indexes are clamped here.
		correctIndex();
	}
	
	public void setCurrent(int newListId, boolean resetIndex) {
		//resetIndex 为true显示的索引清0
	
		allIndex[listId][0] = (byte)startIndex;
		// Saved under the old listId before it is replaced, and narrowed to byte.
		allIndex[listId][1] = (byte)cursorIndex;
		
		listId = (byte)newListId;
		if (resetIndex) {
			startIndex = 0;
			cursorIndex = 0;
		} else {
			// Restored values may exceed the new contents; update's correctIndex pulls them back.
			startIndex = allIndex[listId][0];
			cursorIndex = allIndex[listId][1];
		}
		
		//同时更新数据到列表
		update();
	}
	
	/**
	 * Runs when the selection is on or past the last item. It moves to the last page with the
	 * cursor on the last item. Example: 5 items, 4 rows, start 6 and cursor 3 give start 1 and
	 * cursor 3.
	 */
	private void correctIndex() {
		if ((startIndex + cursorIndex) >= items.size() - 1 ) {
			//先设置startIndex 然后再设置cursorIndex
			startIndex = Math.max(items.size() - SHOW_ROW[listId], 0);
			cursorIndex = items.size() - startIndex - 1;
		}
	}
	
	/**
	 * The item is cast to Goodsx, so this is only for lists of goods or nulls.
	 */
	public Goodsx curItem() {
		
		return size() > 0 ? (Goodsx)items.elementAt(startIndex + cursorIndex) : null;
	}
	
	public int index() {
		return startIndex + cursorIndex;
	}
	
	public int startIndex() {
		return startIndex;
	}
	
	public int cursorIndex() {
		return this.cursorIndex;
	}
	
	public void setCursorIndex(int cursor) {
		// The new cursor must stay inside the visible rows and point at an existing item;
		// otherwise the call is ignored.
		if(cursor < 0 || cursor >= SHOW_ROW[listId]) return;
		if(startIndex + cursor >= size()) return;
		cursorIndex = cursor;
	}
	
	public int size() {
		return items.size();
	}
	
	/**
	 * Out-of-range indexes return null instead of throwing.
	 */
	public Goodsx elementAt(int index) {
		if(index < 0 || index >= size()) return null;
		return (Goodsx)items.elementAt(index); 
	}
	
	public Object curObjItem() {
		return size() > 0 ? items.elementAt(startIndex + cursorIndex) : null;
	}
	
	public Object elementObjAt(int index) {
		if(index < 0 || index >= size()) return null;
		return items.elementAt(index); 
	}
	
	/**
	 * The number of rows to draw is the smaller of the list's row count and its size; 2 items in a
	 * 4-row list give 2.
	 */
	public int showRow() {
		return SHOW_ROW[listId] <= size() ? SHOW_ROW[listId] : size();
	}
	
	/**
	 * Clears the items but keeps startIndex and cursorIndex as they are.
	 */
	public void removeAllElements() {
		items.removeAllElements();
	}

	/**
	 * A growable array for the items. It allows null entries and has a fixed growth step of 10.
	 */
	class SimpleVector{
		protected Object[] elementData;

	    /** 当前存放元素的个数. */
	    protected int elementCount;

	    /** 数组容量分配的增量. */
	    protected int capacityIncrement;

	    SimpleVector(int initialCapacity) {
	        this.elementData = new Object[initialCapacity];
	        capacityIncrement = 10;
	    }

	    SimpleVector() {
	        this(25);
	    }

	    /**
	     * Growth is by capacityIncrement, or doubling if that is not positive, and never below
	     * minCapacity; 25 grows to 35.
	     */
	    private void ensureCapacityHelper(int minCapacity) {
	        int oldCapacity = elementData.length;

	        if (minCapacity > oldCapacity) {
	            Object oldData[] = elementData;
	            int newCapacity = (capacityIncrement > 0) ?
	                (oldCapacity + capacityIncrement) : (oldCapacity * 2);
	            if (newCapacity < minCapacity) {
	                newCapacity = minCapacity;
	            }
	            elementData = new Object[newCapacity];

	            // Only the live elements are copied into the new array.
	            System.arraycopy(oldData, 0, elementData, 0, elementCount);
	        }
	    }

	    /**
	     * 返回当前数组的容量大小.
	     *
	     */
	    public int capacity() {
	        return elementData.length;
	    }

	    /**
	     * 返回当前数组的元素个数.
	     *
	     */
	    public int size() {
	        return elementCount;
	    }

	    /**
	     *指示此向量是否没有组件.
	     *
	     */
	    public boolean isEmpty() {
	        return elementCount == 0;
	    }

	    /**
	     * 将指定的元素加到数组的尾部.
	     *
	     */
	    public void addElement(Object obj) {
	        ensureCapacityHelper(elementCount + 1);
	        elementData[elementCount++] = obj;
	    }

	    /**
	     * 从此向量中删除所有匹配指定 obj 的第一个匹配项。
		 * 移动索引大于此项索引的所有元素，使它们的索引值都减小 1。
		 * @return  如果此向量中包含指定的组件，则返回 true
	     */
	    public boolean removeElement(Object obj) {
	        int i = indexOf(obj);
	        boolean ok;
	        if (i >= 0) {
	            removeElementAt(i);
	            ok = true;
	        } else {
	        	ok = false;
	        }
	        return ok;
	    }
	    
	    /**
	     * A null is matched with ==, anything else with equals; the first match wins, and none
	     * gives -1.
	     */
	    private int indexOf(Object elem) {
	        if (elem == null) {
	            for (int i = 0 ; i < elementCount ; i++) {
	                if (elementData[i] == null) {
	                    return i;
	                }
	            }
	        } else {
	            for (int i = 0 ; i < elementCount ; i++) {
	                if (elem.equals(elementData[i])) {
	                    return i;
	                }
	            }
	        }
	        return -1;
	    }

	    
	    /**
		 * 移除指定索引位置上的元素，并将将右侧的元素向左移位。
		 * 移动索引大于此项索引的所有元素，使它们的索引值都减小 1.
		 * 整个方法只在删除最后一个元素的时候不需要经过移位处理。
	     */
	    private void removeElementAt(int index) {
	        if (index >= elementCount) {
	            throw new ArrayIndexOutOfBoundsException(index + " >= " +
	                                                     elementCount);
	        } else if (index < 0) {
	            throw new ArrayIndexOutOfBoundsException(index);
	        }

	        // The elements after index slide left by one; removing the last element needs no copy.
	        int shiftCount = elementCount - index - 1;
	        if (shiftCount > 0) {
	            System.arraycopy(elementData, index + 1, elementData, index, shiftCount);
	        }
	        elementCount--;
	        // The vacated tail slot is cleared so the array holds no stale reference.
	        elementData[elementCount] = null;
	    }

	    /**
		 * 将指定 index 处的组件设置为指定的 obj 。
		 * 先前位于该位置的组件被丢弃。
		 * index 必须大于或等于 0 且小于此向量中的当前大小。
	     */
	    public void insertElementAt(Object elem, int index) {
	        // Replaces the element in place without shifting; index must already hold an element.
	        if (index >= elementCount) {
	            throw new ArrayIndexOutOfBoundsException(index + " >= " +
	                                                     elementCount);
	        } else if (index < 0) {
	            throw new ArrayIndexOutOfBoundsException(index);
	        }

	        elementData[index] = elem;
	    }

	    /**
	     * 此方法用于从此向量中删除所有组件，并将其大小设置为零。
	     */
	    public void removeAllElements() {
	        // The slots are nulled so removed objects are not kept alive by the array.
	        for (int i = 0; i < elementCount; i++) {
	            elementData[i] = null;
	        }
	        elementCount = 0;
	    }

	    /**
         * 测试指定对象是否是此向量中的组件.
	     */
	    public boolean contains(Object elem) {
	        return indexOf(elem) >= 0;
	    }

	    /**
		 * 传入一个int 值，视为下标，该下标必须在 elementCount 之内
		 * 将指定下标位置的 Element 值返回
	     */
	    public Object elementAt(int index) {
	        // Only the upper bound is checked here; a negative index fails in the array access
	        // itself.
	        if(index >= elementCount) {
	            throw new ArrayIndexOutOfBoundsException(index + " >= " + elementCount);
	        }

	        return elementData[index];
	    }
	    
	}

}
