/*
 * Stand-in for the Oracle database (see OracleStandInDataSource): adapts the project's Oracle SQL,
 * which stays as written, into SQL that H2 in Oracle mode runs with the same meaning.
 *  - ROWNUM / n: Oracle divides exactly, H2 divides integers, so "ROWNUM/" becomes "ROWNUM*1.0/".
 *  - Old-style outer joins "A.x = B.x(+)" in comma joins become LEFT OUTER JOIN ... ON, per query
 *    block, nested subqueries included.
 * Only code is touched: string literals, quoted names and comments are left alone.
 */
package standin.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OracleSqlAdapter {
	private static final int WORD = 0, QUOTED = 1, SPACE = 2, PUNCT = 3, OUTER = 4;
	private static final Set<String> SET_OPERATORS = new HashSet<String>(Arrays.asList("UNION", "MINUS", "INTERSECT", "EXCEPT"));
	private static final Set<String> WHERE_ENDS = new HashSet<String>(Arrays.asList("GROUP", "ORDER", "HAVING", "CONNECT", "START", "FOR"));

	private OracleSqlAdapter() {
	}

	/** One token: kind, its text and (for words) the upper-case text to compare keywords with. */
	private static final class Tok {
		final int kind;
		final String text;
		final String upper;

		Tok(int kind, String text) {
			this.kind = kind;
			this.text = text;
			this.upper = kind == WORD ? text.toUpperCase() : text;
		}

		boolean is(String word) {
			return (kind == WORD || kind == PUNCT) && upper.equals(word);
		}
	}

	/** The SQL that H2 runs for the given SQL. */
	public static String adapt(String sql) throws SQLException {
		if (sql == null)
			return null;
		List<Tok> toks = tokenize(sql);
		boolean changed = false;
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < toks.size(); i++) {
			Tok t = toks.get(i);
			out.append(t.text);
			int next = nextSignificant(toks, i + 1, toks.size());
			if (t.is("ROWNUM") && next >= 0 && toks.get(next).is("/")) {
				out.append("*1.0");
				changed = true;
			}
		}
		if (changed)
			toks = tokenize(out.toString());
		for (int guard = 0; guard < 100; guard++) {
			int p = indexOfKind(toks, OUTER, 0);
			if (p < 0)
				return text(toks);
			toks = tokenize(rewriteOuterJoins(toks, p, sql));
		}
		throw new SQLException("stand-in: too many (+) joins to rewrite in: " + sql);
	}

	// ---- outer joins ------------------------------------------------------------------------

	/**
	 * Rewrites the query block that holds the (+) at token p: its comma-joined FROM items become
	 * CROSS JOINs for the preserved tables and LEFT OUTER JOINs for the tables marked (+), each with
	 * its (+) conditions as ON; the other WHERE conditions stay in WHERE.
	 */
	private static String rewriteOuterJoins(List<Tok> toks, int p, String original) throws SQLException {
		// The block: the innermost "( SELECT ..." around p, or the whole statement.
		int lo = 0, hi = toks.size();
		int level = 0;
		for (int i = p - 1; i >= 0; i--) {
			Tok t = toks.get(i);
			if (t.is(")"))
				level++;
			else if (t.is("(")) {
				if (level > 0)
					level--;
				else {
					int first = nextSignificant(toks, i + 1, toks.size());
					if (first >= 0 && toks.get(first).is("SELECT")) {
						lo = i + 1;
						hi = matchingClose(toks, i);
						break;
					}
				}
			}
		}
		// The set operand (UNION, MINUS ...) of the block that holds p.
		int segStart = lo, segEnd = hi;
		int depth = 0;
		for (int i = lo; i < hi; i++) {
			Tok t = toks.get(i);
			if (t.is("("))
				depth++;
			else if (t.is(")"))
				depth--;
			else if (depth == 0 && t.kind == WORD && SET_OPERATORS.contains(t.upper)) {
				if (i < p) {
					segStart = i + 1;
					int n = nextSignificant(toks, i + 1, hi);
					if (n >= 0 && (toks.get(n).is("ALL") || toks.get(n).is("DISTINCT")))
						segStart = n + 1;
				} else {
					segEnd = i;
					break;
				}
			}
		}
		// SELECT, FROM, WHERE and the end of WHERE, all at the block's own depth.
		int select = -1, from = -1, where = -1, whereEnd = segEnd;
		depth = 0;
		for (int i = segStart; i < segEnd; i++) {
			Tok t = toks.get(i);
			if (t.is("("))
				depth++;
			else if (t.is(")"))
				depth--;
			else if (depth == 0 && t.kind == WORD) {
				if (select < 0 && t.is("SELECT"))
					select = i;
				else if (select >= 0 && from < 0 && t.is("FROM"))
					from = i;
				else if (from >= 0 && where < 0 && t.is("WHERE"))
					where = i;
				else if (where >= 0 && WHERE_ENDS.contains(t.upper)) {
					whereEnd = i;
					break;
				}
			}
		}
		if (select < 0 || from < 0 || where < 0 || p < where || p > whereEnd)
			throw unsupported("(+) is not in the WHERE clause of a SELECT ... FROM ... WHERE block", original);

		// FROM items and their aliases.
		List<int[]> items = split(toks, from + 1, where, ",", false);
		List<String> aliases = new ArrayList<String>();
		for (int[] item : items) {
			if (indexOfWordAtDepth0(toks, item[0], item[1], "JOIN") >= 0)
				throw unsupported("(+) together with JOIN syntax in one FROM clause", original);
			int last = lastSignificant(toks, item[0], item[1]);
			if (last < 0 || (toks.get(last).kind != WORD && toks.get(last).kind != QUOTED))
				throw unsupported("a FROM item without a name or alias", original);
			aliases.add(name(toks.get(last)));
		}

		// WHERE conditions; those with (+) of this block go to the ON clause of the marked table.
		List<int[]> conds = split(toks, where + 1, whereEnd, "AND", true);
		Map<Integer, List<int[]>> onConds = new LinkedHashMap<Integer, List<int[]>>();
		Map<Integer, Set<Integer>> needs = new LinkedHashMap<Integer, Set<Integer>>();
		List<int[]> rest = new ArrayList<int[]>();
		Set<Integer> own = new HashSet<Integer>();
		for (int[] cond : conds) {
			List<Integer> marks = ownOuterMarks(toks, cond[0], cond[1]);
			if (marks.isEmpty()) {
				rest.add(cond);
				continue;
			}
			if (indexOfWordAtDepth0(toks, cond[0], cond[1], "OR") >= 0)
				throw unsupported("(+) in a condition joined with OR", original);
			Integer inner = null;
			for (int m : marks) {
				int col = previousSignificant(toks, m - 1, cond[0]);
				int dot = col < 0 ? -1 : previousSignificant(toks, col - 1, cond[0]);
				int qual = dot < 0 || !toks.get(dot).is(".") ? -1 : previousSignificant(toks, dot - 1, cond[0]);
				if (qual < 0)
					throw unsupported("(+) on a column without a table alias", original);
				int idx = aliases.indexOf(name(toks.get(qual)));
				if (idx < 0 || (inner != null && inner != idx))
					throw unsupported("(+) on an unknown alias or on two tables in one condition", original);
				inner = idx;
				own.add(m);
			}
			if (!onConds.containsKey(inner)) {
				onConds.put(inner, new ArrayList<int[]>());
				needs.put(inner, new HashSet<Integer>());
			}
			onConds.get(inner).add(cond);
			for (int i = cond[0]; i + 1 < cond[1]; i++) {
				int dot = nextSignificant(toks, i + 1, cond[1]);
				Tok t = toks.get(i);
				if ((t.kind == WORD || t.kind == QUOTED) && dot >= 0 && toks.get(dot).is(".")) {
					int idx = aliases.indexOf(name(t));
					if (idx >= 0 && idx != inner)
						needs.get(inner).add(idx);
				}
			}
		}
		if (indexOfWordAtDepth0(toks, where + 1, whereEnd, "OR") >= 0)
			throw unsupported("(+) in a WHERE clause with OR outside parentheses", original);

		// New text: preserved tables first (CROSS JOIN), then each (+) table once the tables its ON
		// clause names are in place.
		StringBuilder out = new StringBuilder();
		List<Integer> params = new ArrayList<Integer>();
		emit(toks, 0, from, own, out, params);
		out.append("FROM ");
		List<Integer> placed = new ArrayList<Integer>();
		for (int i = 0; i < items.size(); i++) {
			if (onConds.containsKey(i))
				continue;
			if (!placed.isEmpty())
				out.append("\nCROSS JOIN ");
			emitTrimmed(toks, items.get(i), own, out, params);
			placed.add(i);
		}
		if (placed.isEmpty())
			throw unsupported("every FROM item is marked (+)", original);
		while (placed.size() < items.size()) {
			int pick = -1;
			for (int i : onConds.keySet())
				if (!placed.contains(i) && placed.containsAll(needs.get(i))) {
					pick = i;
					break;
				}
			if (pick < 0)
				throw unsupported("(+) joins that depend on each other in a circle", original);
			out.append("\nLEFT OUTER JOIN ");
			emitTrimmed(toks, items.get(pick), own, out, params);
			out.append("\nON ");
			List<int[]> on = onConds.get(pick);
			for (int k = 0; k < on.size(); k++) {
				if (k > 0)
					out.append("\nAND ");
				emitTrimmed(toks, on.get(k), own, out, params);
			}
			placed.add(pick);
		}
		for (int k = 0; k < rest.size(); k++) {
			out.append(k == 0 ? "\nWHERE " : "\nAND ");
			emitTrimmed(toks, rest.get(k), own, out, params);
		}
		out.append("\n");
		emit(toks, whereEnd, toks.size(), own, out, params);
		for (int k = 1; k < params.size(); k++)
			if (params.get(k) < params.get(k - 1))
				throw unsupported("moving the (+) conditions would change the order of the ? parameters", original);
		return out.toString();
	}

	/** The (+) marks in [a, b) that belong to this block, not to a nested SELECT. */
	private static List<Integer> ownOuterMarks(List<Tok> toks, int a, int b) {
		List<Integer> marks = new ArrayList<Integer>();
		List<Boolean> subquery = new ArrayList<Boolean>();
		for (int i = a; i < b; i++) {
			Tok t = toks.get(i);
			if (t.is("(")) {
				int first = nextSignificant(toks, i + 1, b);
				subquery.add(first >= 0 && toks.get(first).is("SELECT"));
			} else if (t.is(")") && !subquery.isEmpty())
				subquery.remove(subquery.size() - 1);
			else if (t.kind == OUTER && !subquery.contains(Boolean.TRUE))
				marks.add(i);
		}
		return marks;
	}

	/**
	 * Splits [a, b) at depth-0 separators. For AND, the AND of BETWEEN x AND y and those inside
	 * CASE ... END do not split.
	 */
	private static List<int[]> split(List<Tok> toks, int a, int b, String sep, boolean isAnd) {
		List<int[]> parts = new ArrayList<int[]>();
		int depth = 0, caseDepth = 0, start = a;
		boolean between = false;
		for (int i = a; i < b; i++) {
			Tok t = toks.get(i);
			if (t.is("("))
				depth++;
			else if (t.is(")"))
				depth--;
			else if (depth == 0 && isAnd && t.is("CASE"))
				caseDepth++;
			else if (depth == 0 && isAnd && t.is("END"))
				caseDepth--;
			else if (depth == 0 && caseDepth == 0 && t.is("BETWEEN"))
				between = true;
			else if (depth == 0 && caseDepth == 0 && t.is(sep)) {
				if (isAnd && between) {
					between = false;
					continue;
				}
				parts.add(new int[] { start, i });
				start = i + 1;
			}
		}
		parts.add(new int[] { start, b });
		return parts;
	}

	private static void emit(List<Tok> toks, int a, int b, Set<Integer> skip, StringBuilder out, List<Integer> params) {
		for (int i = a; i < b; i++) {
			if (skip.contains(i))
				continue;
			if (toks.get(i).is("?"))
				params.add(i);
			out.append(toks.get(i).text);
		}
	}

	private static void emitTrimmed(List<Tok> toks, int[] range, Set<Integer> skip, StringBuilder out, List<Integer> params) {
		StringBuilder part = new StringBuilder();
		emit(toks, range[0], range[1], skip, part, params);
		out.append(part.toString().trim());
	}

	private static SQLException unsupported(String what, String sql) {
		return new SQLException("stand-in cannot rewrite an Oracle (+) outer join: " + what + ":\n" + sql);
	}

	// ---- tokens -----------------------------------------------------------------------------

	private static List<Tok> tokenize(String s) {
		List<Tok> toks = new ArrayList<Tok>();
		int i = 0, n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			int j = i + 1;
			int kind;
			if (Character.isWhitespace(c)) {
				while (j < n && Character.isWhitespace(s.charAt(j)))
					j++;
				kind = SPACE;
			} else if (c == '-' && s.startsWith("--", i)) {
				while (j < n && s.charAt(j) != '\n')
					j++;
				kind = SPACE;
			} else if (c == '/' && s.startsWith("/*", i)) {
				int e = s.indexOf("*/", i + 2);
				j = e < 0 ? n : e + 2;
				kind = SPACE;
			} else if (c == '\'' || c == '"') {
				while (j < n) {
					if (s.charAt(j) == c) {
						if (j + 1 < n && s.charAt(j + 1) == c)
							j += 2;
						else
							break;
					} else
						j++;
				}
				j = Math.min(j + 1, n);
				kind = QUOTED;
			} else if (isWordChar(c)) {
				while (j < n && isWordChar(s.charAt(j)))
					j++;
				kind = WORD;
			} else if (c == '(' && outerMarkEnd(s, i) > 0) {
				j = outerMarkEnd(s, i);
				kind = OUTER;
			} else
				kind = PUNCT;
			toks.add(new Tok(kind, s.substring(i, j)));
			i = j;
		}
		return toks;
	}

	/** The end of "( + )" starting at i, or -1. */
	private static int outerMarkEnd(String s, int i) {
		int j = skipSpace(s, i + 1);
		if (j >= s.length() || s.charAt(j) != '+')
			return -1;
		j = skipSpace(s, j + 1);
		return j < s.length() && s.charAt(j) == ')' ? j + 1 : -1;
	}

	private static int skipSpace(String s, int j) {
		while (j < s.length() && Character.isWhitespace(s.charAt(j)))
			j++;
		return j;
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
	}

	/** Names compare as Oracle does: unquoted in upper case, quoted as written. */
	private static String name(Tok t) {
		return t.kind == QUOTED ? t.text.substring(1, t.text.length() - 1) : t.upper;
	}

	private static String text(List<Tok> toks) {
		StringBuilder b = new StringBuilder();
		for (Tok t : toks)
			b.append(t.text);
		return b.toString();
	}

	private static int indexOfKind(List<Tok> toks, int kind, int from) {
		for (int i = from; i < toks.size(); i++)
			if (toks.get(i).kind == kind)
				return i;
		return -1;
	}

	private static int indexOfWordAtDepth0(List<Tok> toks, int a, int b, String word) {
		int depth = 0;
		for (int i = a; i < b; i++) {
			Tok t = toks.get(i);
			if (t.is("("))
				depth++;
			else if (t.is(")"))
				depth--;
			else if (depth == 0 && t.kind == WORD && t.upper.equals(word))
				return i;
		}
		return -1;
	}

	private static int matchingClose(List<Tok> toks, int open) {
		int depth = 0;
		for (int i = open; i < toks.size(); i++) {
			if (toks.get(i).is("("))
				depth++;
			else if (toks.get(i).is(")") && --depth == 0)
				return i;
		}
		return toks.size();
	}

	private static int nextSignificant(List<Tok> toks, int from, int to) {
		for (int i = from; i < to; i++)
			if (toks.get(i).kind != SPACE)
				return i;
		return -1;
	}

	private static int previousSignificant(List<Tok> toks, int from, int floor) {
		for (int i = from; i >= floor; i--)
			if (toks.get(i).kind != SPACE)
				return i;
		return -1;
	}

	private static int lastSignificant(List<Tok> toks, int a, int b) {
		return previousSignificant(toks, b - 1, a);
	}
}
