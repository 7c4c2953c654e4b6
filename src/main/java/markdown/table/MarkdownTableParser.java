/*
 * Parses a pipe-delimited table block into a TableBlock tree. The header cells and column
 * alignments arrive through the constructor. tryContinue keeps the block open for any line that
 * contains a pipe, and addLine stores each such line as raw row text. parseInlines then builds a
 * TableHead with one header row and, if any rows were stored, a TableBody, sending every cell
 * through the inline parser.
 */
package markdown.table;

import block.AbstractBlockParser;
import continuation.BlockContinuation;
import node.Block;
import parser.InlineParser;
import parser.ParserState;
import tables.Alignment;
import tables.TableBlock;
import tables.TableBody;
import tables.TableCell;
import tables.TableHead;
import tables.TableRow;

import java.util.ArrayList;

public final class MarkdownTableParser extends AbstractBlockParser {
    public final ArrayList columnAlignments;
    public final ArrayList headerCells;
    public boolean firstLinePending = true;
    public final ArrayList rowTexts = new ArrayList();
    public final TableBlock root = new TableBlock();

    public MarkdownTableParser(ArrayList columnAlignments, ArrayList headerCells) {
        this.columnAlignments = columnAlignments;
        this.headerCells = headerCells;
    }

    @Override
    public final Block getBlock() {
        return this.root;
    }

    // Splits a row into cells on '|', where "\|" stands for a literal pipe.
    public static ArrayList splitRow(CharSequence charSequence) {
        // Trims outer whitespace and drops one leading pipe so the row does not start with an
        // empty cell.
        String strTrim = charSequence.toString().trim();
        if (strTrim.startsWith("|")) {
            strTrim = strTrim.substring(1);
        }
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < strTrim.length()) {
            char cCharAt = strTrim.charAt(i);
            // A backslash escapes only a following pipe; any other backslash is kept, and the
            // character after it is processed normally.
            if (cCharAt != '\\') {
                if (cCharAt != '|') {
                    sb.append(cCharAt);
                } else {
                    arrayList.add(sb.toString());
                    sb.setLength(0);
                }
            } else {
                int i2 = i + 1;
                if (i2 < strTrim.length() && strTrim.charAt(i2) == '|') {
                    sb.append('|');
                    i = i2;
                } else {
                    sb.append('\\');
                }
            }
            i++;
        }
        // Text after the last pipe becomes a cell only if it is non-empty, so a trailing pipe adds
        // no empty cell: "| a | b |" gives [" a ", " b "], while "a||b" gives ["a", "", "b"].
        if (sb.length() > 0) {
            arrayList.add(sb.toString());
        }
        return arrayList;
    }

    // The first line passed in is not kept as a body row.
    @Override
    public final void addLine(CharSequence charSequence) {
        if (this.firstLinePending) {
            this.firstLinePending = false;
        } else {
            this.rowTexts.add(charSequence);
        }
    }

    public final TableCell createCell(String str, int i, InlineParser inlineParser) {
        TableCell cell = new TableCell();
        // Columns past the end of the alignment list keep the cell's default alignment.
        if (i < this.columnAlignments.size()) {
            cell.alignment = (Alignment) this.columnAlignments.get(i);
        }
        // Cell text is trimmed before inline parsing, so spaces around pipes never reach the
        // content.
        inlineParser.parse(str.trim(), cell);
        return cell;
    }

    @Override
    public final void parseInlines(InlineParser inlineParser) {
        ArrayList arrayList = this.headerCells;
        // The header's cell count fixes the column count for every row.
        int size = arrayList.size();
        TableBlock tableBlock = this.root;
        TableHead tableHead = new TableHead();
        tableBlock.appendChild(tableHead);
        TableRow headerRow = new TableRow();
        tableHead.appendChild(headerRow);
        for (int i = 0; i < size; i++) {
            TableCell cell = (TableCell) createCell((String) arrayList.get(i), i, inlineParser);
            cell.header = true;
            headerRow.appendChild(cell);
        }
        TableBody tableBody = null;
        for (CharSequence charSequence : (ArrayList<CharSequence>) this.rowTexts) {
            ArrayList arrayListSplitRow = splitRow(charSequence);
            TableRow row = new TableRow();
            // Extra body cells beyond the header count are dropped, and missing ones are filled
            // with empty cells; a header of 3 and a row of 2 yields a third, empty cell.
            for (int i2 = 0; i2 < size; i2++) {
                row.appendChild(createCell(i2 < arrayListSplitRow.size() ? (String) arrayListSplitRow.get(i2) : "", i2, inlineParser));
            }
            // The body is created lazily, so a table with no stored rows contains only a head.
            if (tableBody == null) {
                tableBody = new TableBody();
                tableBlock.appendChild(tableBody);
            }
            tableBody.appendChild(row);
        }
    }

    @Override
    public final BlockContinuation tryContinue(ParserState parserState) {
        // Any line containing a pipe continues the table from the current index; returning null
        // ends the block.
        if (parserState.line.toString().contains("|")) {
            return BlockContinuation.atIndex(parserState.index);
        }
        return null;
    }
}
