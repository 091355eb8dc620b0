/*
 * A raw ArrayList extended with searches, updates and removals driven by Qualifier tests, plus
 * simple sorts. Elements that implement RemoveSpecially have their remove() hook called when taken
 * out through clear, removeOne, removeAll, removeRepeats or keepOnly, but not through updateOne or
 * updateAll or the plain ArrayList removals.
 */
package tbsg;

import java.util.ArrayList;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class SuperList extends ArrayList
{
	public SuperList()
	{

	}

	/**
	 * Shallow copy: the new list holds the same element references.
	 */
	public SuperList(SuperList template)
	{
		for(int i = 0; i < template.size(); i++)
			add(template.get(i));
	}

	/**
	 * Empties from the front, so each RemoveSpecially element runs its hook before it leaves.
	 */
	public void clear()
	{
		while(size()!=0)
		{
			if(get(0) instanceof RemoveSpecially)
			{
				((RemoveSpecially)get(0)).remove();
			}

			remove(0);
		}
	}

	public Object get(Qualifier q)
	{
		for(int i = 0; i < size(); i++)
			if(q.assess(get(i))) return get(i);

		return null;
	}

	public boolean updateOne(Qualifier q, Object value)
	{
		for(int i = 0; i < size(); i++)
			if(q.assess(get(i)))
			{
				set(i, value);
				return true;
			}

		return false;
	}

	public int updateAll(Qualifier q, Object value)
	{
		int tot = 0;

		for(int i = 0; i < size(); i++)
			if(q.assess(get(i)))
			{
				set(i, value);
				tot++;
			}

		return tot;
	}

	public boolean removeOne(Qualifier q)
	{
		for(int i = 0; i < size(); i++)
			if(q.assess(get(i)))
			{
				if(get(i) instanceof RemoveSpecially)
				{
					((RemoveSpecially)get(i)).remove();
				}
				remove(i);
				return true;
			}

		return false;
	}

	public int removeAll(Qualifier q)
	{
		int tot = 0;
		for(int i = 0; i < size(); i++)
		{
			if(q.assess(get(i)))
			{
				// Taken out first: a remove() that repaints re-sorts the GUI list.
				Object removed = remove(i);
				if(removed instanceof RemoveSpecially)
				{
					((RemoveSpecially)removed).remove();
				}
				// Steps back because the next element has shifted into slot i and must still be
				// tested.
				i--;
				tot++;
			}
		}

		return tot;
	}

	/**
	 * Keeps the first match and removes later ones; e.g. three matches leave one and return 2,
	 * while no match returns max(-1, 0) = 0.
	 */
	public int removeRepeats(Qualifier q)
	{
		int tot = 0;
		for(int i = 0; i < size(); i++)
		{
			if(q.assess(get(i)))
			{
				if(tot >= 1)
				{
					if(get(i) instanceof RemoveSpecially)
					{
						((RemoveSpecially)get(i)).remove();
					}
					remove(i);
					i--;
				}

				tot++;
			}
		}

		return Math.max(tot - 1, 0);
	}

	/**
	 * After each pass slot i holds the largest value of slots 0..i, giving ascending order; e.g.
	 * [3,1,2] becomes [2,1,3] and then [1,2,3]. Equal values are not swapped.
	 */
	public void sort(Evaluator e)
	{
		//Bubble sort
		for(int i = size() - 1; i >= 0; i--)
			for(int j = 0; j < i; j++)
			{
				if(e.evaluate(get(i)) < e.evaluate(get(j)))
				{
					Object temp = get(i);
					set(i, get(j));
					set(j, temp);
				}
			}
	}

	@SuppressWarnings("unchecked")
	public void sort(Comparator e)
	{
		//Bubble sort
		for(int i = size() - 1; i >= 0; i--)
			for(int j = 0; j < i; j++)
			{
				if(e.compare(get(i), get(j)) < 0)
				{
					Object temp = get(i);
					set(i, get(j));
					set(j, temp);
				}
			}
	}

	/**
	 * Returns -1 when nothing matches.
	 */
	public int firstIndex(Qualifier q)
	{
		for(int i = 0; i < size(); i++)
			if(q.assess(get(i))) return i;

		return -1;
	}
	
	@SuppressWarnings("unchecked")
	public void addList(SuperList list)
	{
		for(int i = 0; i < list.size(); i++)
			add(list.get(i));
	}

	public int occurencesOf(Qualifier q)
	{
		int tot = 0;
		for(int i = 0; i < size(); i++)
			if(q.assess(get(i))) tot++;

		return tot;
	}

	public SuperList getAll(Qualifier q)
	{
		SuperList temp = new SuperList();
		for(int i = 0; i < size(); i++)
			if(q.assess(get(i))) temp.add(get(i));

		return temp;
	}

	/**
	 * Removes every element that fails q and returns how many were removed.
	 */
	public int keepOnly(Qualifier q)
	{
		int tot = 0;
		for(int i = 0; i < size(); i++)
			if(!q.assess(get(i)))
			{
				if(get(i) instanceof RemoveSpecially)
					((RemoveSpecially)get(i)).remove();
				remove(i);
				i--;
				tot++;
			}

		return tot;
	}
}
