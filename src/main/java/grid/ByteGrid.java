package grid;

/**
 * Сетка байтов, хранящая значения по координатам клеток.
 */
public final class ByteGrid {
    /**
     * Матрица клеток.
     */
    public final byte[][] cells;
    /**
     * Ширина сетки.
     */
    public final int width;
    /**
     * Высота сетки.
     */
    public final int height;

    /**
     * Конструктор.
     * @param width ширина.
     * @param height высота.
     */
    public ByteGrid(int width, int height){
        // Rows come first, so cells[y][x] holds column x of row y. A negative width or height
        // throws NegativeArraySizeException.
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * @param x столбец.
     * @param y строка.
     * @return клетку с заданными координатами.
     */
    public final byte getCell(final int x, final int y){
        // The row index y comes before x. Coordinates outside the grid throw
        // ArrayIndexOutOfBoundsException.
        return this.cells[y][x];
    }

    /**
     * Задать клетку с заданными координатами.
     * @param x столбец.
     * @param y строка.
     * @param value новое значение для клетки.
     */
    public final void setCell(final int x, final int y, final int value){
        // Only the low 8 bits are kept, so 256 is stored as 0 and 255 reads back as -1.
        this.cells[y][x] = (byte) value;
    }

    /** {@inheritDoc} */
    @Override
    public final String toString() {
        // This is a starting capacity of two characters per cell. Newlines add height more
        // characters, and the builder grows as needed.
        final var str = new StringBuilder(this.width * 2 * this.height + 2);
        for (var y = 0; y < this.height; y++) {
            final var sequence = this.cells[y];
            for (var x = 0; x < this.width; x++) {
                switch (sequence[x]) {
                    case 0 -> str.append(" 0");
                    case 1 -> str.append(" 1");
                    // Any value other than 0 or 1 prints as two spaces, so every cell is exactly
                    // two characters wide.
                    default -> str.append("  ");
                }
            }
            str.append('\n');
        }
        return str.toString();
    }

}
